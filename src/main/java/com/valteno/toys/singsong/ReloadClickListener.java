package com.valteno.toys.singsong;

import android.view.View;

/**
 * Loads the history list again without resetting it.
 */
final class ReloadClickListener implements View.OnClickListener {
	final SevralHistoryListActivity activity;
	
	ReloadClickListener(SevralHistoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.loadList(false, activity.userId);
	}
}
