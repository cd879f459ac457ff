package com.valteno.toys.singsong;

import android.view.View;

/**
 * Loads older messages, with resetPage passed as true.
 */
final class ThreadLoadMoreClickListener implements View.OnClickListener {
	final SingleThreadMessageViewActivity activity;
	
	ThreadLoadMoreClickListener(SingleThreadMessageViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.loadMessages(true);
	}
}
