/*
 * Calls the use-item API for one tool on whatever thread runs it. If no reply came back, it posts
 * what -1 with no data. Otherwise it posts what 0 with the raw JSON text under "msg", which
 * ToolUsingHandler parses.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

final class ToolUseTask implements Runnable {
	final ToolUsingView toolUsingView;

	private final String toolCode;

	private final Handler handler;

	ToolUseTask(ToolUsingView v, String code, Handler h) {
		toolUsingView = v;
		toolCode = code;
		handler = h;
	}

	public final void run() {
		Log.v("Tool using", "donging");
		String jsondata = ApiRequests.useItem(toolUsingView.activity, toolCode, null, null, null);
		Message message = handler.obtainMessage();

		int i = 0;
		if (jsondata == null) {
			i = -1;
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("msg", jsondata);
			message.setData(bundle);
		}
		message.what = i;
		handler.sendMessage(message);
	}
}
