/*
 * Footer click handler added by GroupListLoadHandler; it reaches the group list view through that
 * handler and calls GroupListView.loadNextPage.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupListFooterClickListener implements View.OnClickListener {

	final GroupListLoadHandler loadHandler;

	GroupListFooterClickListener(GroupListLoadHandler loadHandler) {
		this.loadHandler = loadHandler;
	}

	public final void onClick(View view) {
		GroupListView.loadNextPage(loadHandler.groupListView);
	}

}
