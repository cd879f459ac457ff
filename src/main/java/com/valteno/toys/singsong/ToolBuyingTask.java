/*
 * Sends a tool purchase request on whatever thread runs it. It then posts a message whose "code"
 * and "msg" entries match what ToolBuyingHandler reads.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class ToolBuyingTask implements Runnable {
	final ToolBuyingView toolBuyingView;

	private final Handler handler;

	private final int toolId;

	ToolBuyingTask(ToolBuyingView v, Handler h, int code) {
		toolBuyingView = v;
		handler = h;
		toolId = code;
	}

	public final void run() {
		Message msg = handler.obtainMessage();

		// Both the view's toolId and this task's own toolId are passed to buyItem.
		String jsondata = ApiRequests.buyItem(toolBuyingView.activity,
				toolBuyingView.toolId, toolId);


		// With no reply, a failure text goes under "msg" without any "code", so the handler treats
		// it as a failure.
		if(jsondata==null){
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			msg.getData().putString("msg",toolBuyingView.activity.getText(R.string.dialog_title_for_buying_tool_fail)+"");
		}

		try {
			JSONObject obj = new JSONObject(jsondata);
			Bundle bundle = new Bundle();
			bundle.putString("code", obj.getString("code"));
			bundle.putString("msg", obj.getString("msg"));
			// If parsing fails, the exception is swallowed and the message keeps whatever data it
			// already had before it is sent.
			msg.setData(bundle);
		} catch (Exception e) {
		}
		handler.sendMessage(msg);

	}
}
