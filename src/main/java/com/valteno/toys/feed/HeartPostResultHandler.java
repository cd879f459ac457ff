/*
 * Shows a short toast for the result of a heart post: 0 means failure, 1 means success, and any
 * other code is ignored. MyZoneAdapter creates one when it is built, binding it to that thread's
 * looper.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class HeartPostResultHandler extends Handler {
	final MyZoneAdapter adapter;

	HeartPostResultHandler(MyZoneAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(adapter.context, R.string.heart_post_failed,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(adapter.context, R.string.heart_post_success,
					Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
