/*
 * Click handler for the contact list footer. It delegates to the activity's static reloadPage,
 * passing the activity it was built with.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FooterClickListener2 implements View.OnClickListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	FooterClickListener2(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	/**
	 * The footer click hands paging to the activity's reloadPage.
	 */
	public final void onClick(View view) {
		MessageContactListViewActivity.reloadPage(messageContactListViewActivity);
	}

}
