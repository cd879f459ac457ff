package com.valteno.toys.singsong;

import android.view.View;

final class GroupListLoadMoreListener implements View.OnClickListener {

	final GroupListView groupListView;

	GroupListLoadMoreListener(GroupListView groupListView) {
		this.groupListView = groupListView;
	}

	/**
	 * Load-more click handler; the paging itself happens in loadNextPage.
	 */
	public final void onClick(View view) {
		GroupListView.loadNextPage(groupListView);
	}
}
