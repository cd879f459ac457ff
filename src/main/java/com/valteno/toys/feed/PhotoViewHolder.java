/*
 * Holds the image view of one photo grid cell, kept as that cell's tag.
 */
package com.valteno.toys.feed;

import android.widget.ImageView;

public final class PhotoViewHolder {
	final PhotoGridAdapter adapter;

	public PhotoViewHolder(PhotoGridAdapter photoGridAdapter) {
		this.adapter = photoGridAdapter;
	}

	public ImageView image;
}
