/*
 * Calls ApiRequests.deleteMessage for one message id and parent id off the main thread and reports
 * the outcome through the handler. It sends what 1 when the JSON reply's code is "0", 0 for any
 * other code, and -99 when the call or parsing throws.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class DeleteMessageTask implements Runnable {
	
	final SingleThreadMessageViewActivity activity;
	private final Handler handler;
	private final int parentId;
	private final int messageId;
	
	/**
	 * The argument order is message id first, then parent id.
	 */
	DeleteMessageTask(SingleThreadMessageViewActivity a, Handler h, int m, int p) {
		activity = a;
		handler = h;
		messageId = m;
		parentId = p;
	}

	public void run() {
		Message message = handler.obtainMessage();
		try {
			int parent = parentId;
			int messageId1 = messageId;
			String json = ApiRequests.deleteMessage(activity.activity, messageId1,parent);
			JSONObject object = new JSONObject(json);
			String errorCode = object.getString("code");
			boolean flag = "0".equals(errorCode);
			if (flag)
				message.what = 1;
			else
				message.what = 0;
		} catch (Exception e) {
			// A failed request, a non-JSON reply and a missing code field all end up here. The
			// message is still sent after the catch, so the handler hears back either way.
			message.what = -99;
		}
		handler.sendMessage(message);
	}
}
