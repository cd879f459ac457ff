/*
 * Pull-to-refresh callback that calls loadList with reset set to true for the screen's current
 * userId.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class RefreshListener2 implements OnRefreshListener {

	final SevralHistoryListActivity activity;
	
	RefreshListener2(SevralHistoryListActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh() {
		activity.loadList(true, activity.userId);
	}

}
