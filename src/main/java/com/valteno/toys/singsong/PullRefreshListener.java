/*
 * Pull-to-refresh callbacks for the reply list. Pulling down reloads the replies; pulling up does
 * nothing.
 */
package com.valteno.toys.singsong;

import com.lee.pullrefresh.ui.PullToRefreshBase;

final class PullRefreshListener implements com.lee.pullrefresh.ui.j {
	final CommentViewActivity activity;

	PullRefreshListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Passing true asks loadReplies for the refresh form of the load.
		activity.loadReplies(true);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {}
}
