/*
 * On the handler's thread, a message with what 1 loads the stored path into the stored ImageView
 * with sizing 2; the failure code 0 is ignored.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class AvatarLoadHandler extends Handler {
	private final ImageView view;
	private final String path;

	AvatarLoadHandler(final ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			AvatarHelper.loadBitmapInto(view, path, 2);
		}
	}
}
