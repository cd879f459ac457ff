/*
 * Worker that calls ApiRequests.useItem with the request plus the tool box's userId and jokeId as
 * strings, and posts the raw reply to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FetchMessageTask implements Runnable {
	
	private final Handler handler;
	final MyToolBoxView toolBoxView;	
	private final String request;
	
	FetchMessageTask(MyToolBoxView toolBoxView, String request, Handler handler) {
		this.toolBoxView = toolBoxView;
		this.request = request;
		this.handler = handler;
	}

	public final void run() {
		String msg = null;
		int success = 0;
		msg = ApiRequests.useItem(toolBoxView.activity, request, toolBoxView.userId + "", toolBoxView.jokeId+"", null);		
		
		Message message = handler.obtainMessage();
		
		// A null reply sends what -1 with no data; otherwise it sends what 0 with the text under
		// "msg".
		if (msg == null) {
			success = -1;
		}
		else{			
			message.setData(new Bundle());
			message.getData().putString("msg", msg);
		}
		
		message.what = success;
		handler.sendMessage(message);
	}
}
