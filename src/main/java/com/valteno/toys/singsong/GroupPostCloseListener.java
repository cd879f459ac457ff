/*
 * Click handler that finishes the group post activity, closing that screen regardless of the
 * clicked view.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupPostCloseListener implements View.OnClickListener {

	final GroupPostView groupPostView;

	GroupPostCloseListener(GroupPostView groupPostView) {
		this.groupPostView = groupPostView;
	}

	public final void onClick(View arg0) {
		groupPostView.finish();
	}
}
