/*
 * Click handler that finishes the group list activity, closing the screen regardless of the
 * clicked view.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupListCloseListener implements View.OnClickListener {

	final GroupListView groupListView;

	GroupListCloseListener(GroupListView groupListView) {
		this.groupListView = groupListView;
	}

	public final void onClick(View arg0) {
		groupListView.finish();
	}
}
