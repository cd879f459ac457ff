/*
 * Loads the image at a fixed URL into a row's badge image once a download reports success with
 * what equal to 1; other codes are ignored. The holder and URL are fixed at construction.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.crop.AvatarHelper;

final class ImageLoadHandler extends Handler {
	final CommentAdapter owner;
	private final ItemViewHolder imageHolder;
	private final String imageUrl;

	ImageLoadHandler(CommentAdapter cmtAdpt, ItemViewHolder vh,String url) {
		this.owner = cmtAdpt;
		this.imageHolder = vh;
		this.imageUrl = url;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			AvatarHelper.loadBitmapInto(imageHolder.badgeImage, imageUrl, 1);
		}
	}
}
