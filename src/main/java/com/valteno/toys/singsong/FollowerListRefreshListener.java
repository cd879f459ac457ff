/*
 * On a pull-to-refresh gesture, calls loadData with the refresh flag set, for the activity's
 * current targetUserId.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class FollowerListRefreshListener implements OnRefreshListener {

	final MyFollowerListActivity activity;

	FollowerListRefreshListener(MyFollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadData(true, activity.targetUserId);		
	}

}
