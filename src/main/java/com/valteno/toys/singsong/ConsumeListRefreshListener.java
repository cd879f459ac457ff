/*
 * On a pull-to-refresh gesture, calls the activity's loadData with the refresh flag set, for its
 * current targetUserId.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class ConsumeListRefreshListener implements OnRefreshListener {

	final MyConsumeListActivity activity;

	ConsumeListRefreshListener(MyConsumeListActivity activity) {
		this.activity = activity;
	}

	@Override public final void onRefresh() {
		activity.loadData(true, activity.targetUserId);	
	}

}
