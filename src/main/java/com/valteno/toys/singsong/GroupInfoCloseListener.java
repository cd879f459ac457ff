/*
 * Click handler that finishes the group info activity, closing that screen whatever view was
 * clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupInfoCloseListener implements View.OnClickListener {

	final GroupInfoActivity groupInfoActivity;

	GroupInfoCloseListener(GroupInfoActivity groupInfoActivity) {
		this.groupInfoActivity = groupInfoActivity;
	}

	public final void onClick(View arg0) {
		groupInfoActivity.finish();
	}
}
