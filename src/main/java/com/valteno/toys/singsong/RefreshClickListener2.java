package com.valteno.toys.singsong;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	RefreshClickListener2(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onClick(View view) {
		// The refresh button hands off to the activity's reloadPage; no state changes here.
		MessageContactListViewActivity.reloadPage(messageContactListViewActivity);
	}

}
