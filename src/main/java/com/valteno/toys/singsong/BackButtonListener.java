package com.valteno.toys.singsong;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	BackButtonListener(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onClick(View view) {
		// The back click is routed to the activity's finishWithResult rather than calling finish()
		// directly.
		MessageContactListViewActivity.finishWithResult(messageContactListViewActivity);
	}
}
