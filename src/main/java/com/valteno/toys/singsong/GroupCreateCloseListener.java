/*
 * Click handler that closes the group creation screen through finish; the clicked view is not
 * consulted.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class GroupCreateCloseListener implements View.OnClickListener {

	final GroupCreateView groupCreateView;

	GroupCreateCloseListener(GroupCreateView groupCreateView) {
		this.groupCreateView = groupCreateView;
	}

	public final void onClick(View arg0) {
		groupCreateView.finish();
	}

}
