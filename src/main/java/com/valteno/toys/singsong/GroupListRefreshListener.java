package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class GroupListRefreshListener implements OnRefreshListener {

	final GroupListView groupListView;

	GroupListRefreshListener(GroupListView groupListView) {
		this.groupListView = groupListView;
	}

	public final void onRefresh() {
		// Paging is reset first, so the load below reads the reset pageIndex.
		GroupListView.resetPageIndex(groupListView);
		groupListView.loadGroups(true, groupListView.pageIndex);
	}
}
