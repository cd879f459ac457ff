/*
 * Runs a server call for the contact list's page and page size on a worker thread and reports the
 * outcome through message.what. The value is 1 when the JSON reply's code is "0", 0 for any other
 * code, and -99 when the call or parsing throws.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.valteno.toys.api.ApiRequests;

final class ContextActionWorker implements Runnable {

	private final int page;
	private final int pageSize;
	private final Handler handler;

	final MessageContactListViewActivity messageContactListViewActivity;

	ContextActionWorker(MessageContactListViewActivity messageContactListViewActivity, Handler handler, int page,
			int pageSize) {
		this.messageContactListViewActivity = messageContactListViewActivity;
		this.handler = handler;
		this.page = page;
		this.pageSize = pageSize;
	}

	public final void run() {
		final Message message = handler.obtainMessage();

		try {
			final String responseText = ApiRequests.deleteMessagesByUser(messageContactListViewActivity.thisActivity, page, pageSize);
			final JSONObject rootDataObj = new JSONObject(responseText);
			final String retCode = rootDataObj.getString("code");
			if ("0".equals(retCode)) {
				message.what = 1;
			} else {
				message.what = 0;
			}
		} catch (Exception e) {
			// A missing code field or a non-JSON reply also lands here, so the handler gets
			// exactly one message either way.
			message.what = -99;
		}
		handler.sendMessage(message);
	}

}
