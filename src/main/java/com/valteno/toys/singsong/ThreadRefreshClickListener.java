package com.valteno.toys.singsong;

import android.view.View;

/**
 * Reloads the newest page of the thread's messages, with reset passed as true.
 */
final class ThreadRefreshClickListener implements View.OnClickListener {
	final SingleThreadMessageViewActivity activity;
	
	ThreadRefreshClickListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// true asks loadMessages for a reset, reloading from the newest page.
		activity.loadMessages(true);
	}
}
