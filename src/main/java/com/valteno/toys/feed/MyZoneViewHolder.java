/*
 * Holds one zone row's views, filled in by MyZoneAdapter.getView and kept as the row's tag.
 */
package com.valteno.toys.feed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class MyZoneViewHolder {

	final MyZoneAdapter adapter;

	public MyZoneViewHolder(
			MyZoneAdapter adapter) {
		this.adapter=adapter;
	}
	public ImageView image;
	public TextView title;
	public TextView description;
	public Button changeButton;
}
