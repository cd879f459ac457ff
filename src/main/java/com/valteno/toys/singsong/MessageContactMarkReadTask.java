/*
 * Background task that marks the tapped contact's messages as read on the server. It uses the
 * selectedIndex that the item click listener stored, and calls the server only when the session
 * lookup returns something other than "-1".
 */
package com.valteno.toys.singsong;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.util.UserSession;

final class MessageContactMarkReadTask implements Runnable {

	final ItemClickListener clickListener;

	MessageContactMarkReadTask(final ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		String userId = UserSession.getSession(clickListener.messageContactListViewActivity.thisActivity);
		if (!"-1".equals(userId)) {
			ApiRequests.markMessagesRead(clickListener.messageContactListViewActivity.thisActivity, "" + clickListener.messageContactListViewActivity.selectedIndex);
		}
	}
}
