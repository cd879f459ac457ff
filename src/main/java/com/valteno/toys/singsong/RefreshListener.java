/*
 * Pull-to-refresh listener for the contact list that calls the activity's loadPage with the
 * argument 10 on each refresh.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	RefreshListener(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onRefresh() {
		messageContactListViewActivity.loadPage(10);
	}

}
