package com.valteno.toys.singsong;

import android.view.View;

/**
 * Reloads the thread's messages from the start.
 */
final class ThreadReloadClickListener implements View.OnClickListener {
	final SingleThreadMessageViewActivity activity;
	
	ThreadReloadClickListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.reloadMessages();
	}
}
