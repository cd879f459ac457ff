/*
 * Click listener that closes the history list screen by calling finish on it.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

	
	final SevralHistoryListActivity activity;
	
	FinishOnClickListener(SevralHistoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
