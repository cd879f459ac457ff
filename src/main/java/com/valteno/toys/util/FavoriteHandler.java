/*
 * Turns the integer result of a favorite request into a short toast, using the FavoriteSender's
 * context. The default constructor binds the handler to the Looper of the thread that creates it.
 */
package com.valteno.toys.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

/**
 * 用户收藏处理
 */
final class FavoriteHandler extends Handler {

	final FavoriteSender owner;

	FavoriteHandler(final FavoriteSender fri) {
		super();
		this.owner = fri;
	}

	/**
	 * 收藏结果处理
	 */
	@Override public final void handleMessage(final Message msg) {
		// Codes 1 and -1 to -4 each map to one message string; any other code shows nothing.
		if (msg.what == 1) {
			Toast.makeText(owner.context, R.string.fav_success,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			Toast
					.makeText(owner.context, R.string.must_login,
							Toast.LENGTH_SHORT).show();
		} else if (msg.what == -2) {
			Toast.makeText(owner.context, R.string.joke_not_exist,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -3) {
			Toast
					.makeText(owner.context, R.string.fav_error,
							Toast.LENGTH_SHORT).show();
		} else if (msg.what == -4) {
			Toast
					.makeText(owner.context, R.string.has_added,
							Toast.LENGTH_SHORT).show();
		}
	}
}
