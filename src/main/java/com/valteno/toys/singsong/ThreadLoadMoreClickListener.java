package com.valteno.toys.singsong;

import android.view.View;

/**
 * Loads the next, older page of the thread's messages.
 */
final class ThreadLoadMoreClickListener implements View.OnClickListener {
	final SingleThreadMessageViewActivity activity;
	
	ThreadLoadMoreClickListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.loadMessages(false);
	}
}
