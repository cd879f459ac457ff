/*
 * Pull-to-refresh listener for the group post list whose onRefresh has an empty body.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class GroupPostRefreshListener implements OnRefreshListener {

	final GroupPostView groupPostView;

	GroupPostRefreshListener(GroupPostView groupPostView) {
		this.groupPostView = groupPostView;

	}

	public final void onRefresh() {
	}
}
