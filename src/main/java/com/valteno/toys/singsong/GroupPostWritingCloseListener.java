/*
 * Click handler that closes the post writing screen by calling finish on GroupPostWritingView,
 * whichever view was clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupPostWritingCloseListener implements View.OnClickListener {

	final GroupPostWritingView groupPostWritingView;

	GroupPostWritingCloseListener(GroupPostWritingView groupPostWritingView) {
		this.groupPostWritingView = groupPostWritingView;
	}

	public final void onClick(View arg0) {
		groupPostWritingView.finish();
	}
}
