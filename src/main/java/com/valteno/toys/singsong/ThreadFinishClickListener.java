/*
 * Click listener that closes the single-thread message screen by calling finish on it.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ThreadFinishClickListener implements View.OnClickListener {
	
	final SingleThreadMessageViewActivity activity;
	
	ThreadFinishClickListener(SingleThreadMessageViewActivity a) {
			activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
