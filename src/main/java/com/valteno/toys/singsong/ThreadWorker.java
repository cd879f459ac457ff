/*
 * Fetches a user's info by id on a worker thread and stores the reply in the activity's shared
 * responseText. It then sends what 1, or what -1 if the call throws. DeliveryCallback reads
 * responseText when it receives what 1.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

final class ThreadWorker implements Runnable {

	final MessageContactListViewActivity messageContactListViewActivity;

	private final Handler handler;
	private final int userId;

	ThreadWorker(MessageContactListViewActivity messageContactListViewActivity, Handler handler, int userId) {
		this.messageContactListViewActivity = messageContactListViewActivity;
		this.handler = handler;
		this.userId = userId;
	}

	public final void run() {
		final Message message = handler.obtainMessage();

		try {
			// The field is written before the message is sent, which is the order the handler
			// depends on when it reads responseText.
			messageContactListViewActivity.responseText = ApiRequests.getUserInfoById(messageContactListViewActivity.thisActivity, userId);
			message.what = 1;
			handler.sendMessage(message);
		} catch (Exception e) {
			// On failure responseText is left as it was, and the -1 code tells the handler not to
			// read it.
			message.what = -1;
			handler.sendMessage(message);
			Log.e("SendMessageToAdmin", e.getMessage() == null ? "null" : e.getMessage());
		}
	}
}
