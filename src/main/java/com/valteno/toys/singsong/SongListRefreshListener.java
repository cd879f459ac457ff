/*
 * On pull-to-refresh, calls doUpdateStoryList with the refresh flag, the activity's userId and a
 * null third argument.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class SongListRefreshListener implements OnRefreshListener {

	final MySongListActivity activity;

	SongListRefreshListener(MySongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.doUpdateStoryList(true, activity.userId, null);
	}

}
