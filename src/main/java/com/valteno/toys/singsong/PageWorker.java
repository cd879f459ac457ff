/*
 * Loads one contact list page on a worker thread. It obtains a message from the handler, lets the
 * activity's static fetchContacts fill it for the given type, then sends it to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class PageWorker implements Runnable {

	
	final MessageContactListViewActivity messageContactListViewActivity;

	
	private final boolean refresh;
	private final Handler handler;
	private final int type;

	PageWorker(MessageContactListViewActivity messageContactListViewActivity, Handler handler, int type) {
		this.messageContactListViewActivity = messageContactListViewActivity;
		this.handler = handler;
		this.refresh = true;
		this.type = type;
	}

	/**
	 * fetchContacts fills the message on this worker thread; PageHandler reads it afterwards
	 * on the handler's thread.
	 */
	public final void run() {
		final Message message = handler.obtainMessage();
		MessageContactListViewActivity.fetchContacts(messageContactListViewActivity, message, type);
		handler.sendMessage(message);
	}
}
