package com.valteno.toys.singsong;

import android.view.View;

/**
 * Reloads the history list from scratch.
 */
final class ReloadClickListener implements View.OnClickListener {
	final SevralHistoryListActivity activity;
	
	ReloadClickListener(SevralHistoryListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.reloadList();
	}
}
