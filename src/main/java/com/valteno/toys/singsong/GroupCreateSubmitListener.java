package com.valteno.toys.singsong;

import android.view.View;

/**
 * Submit click handler; reading the input and sending it happen in createGroup.
 */
final class GroupCreateSubmitListener implements View.OnClickListener {

	final GroupCreateView groupCreateView;

	GroupCreateSubmitListener(GroupCreateView groupCreateView) {
		this.groupCreateView = groupCreateView;
	}

	public final void onClick(View arg0) {
		GroupCreateView.createGroup(groupCreateView);
	}

}
