/*
 * Click handler that calls the static GroupPostView.refreshPosts without using the stored view
 * reference.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupPostRefreshClickListener implements View.OnClickListener {

	final GroupPostView groupPostView;

	GroupPostRefreshClickListener(GroupPostView groupPostView) {
		this.groupPostView = groupPostView;
	}

	public final void onClick(View arg0) {
		GroupPostView.refreshPosts();
	}

}
