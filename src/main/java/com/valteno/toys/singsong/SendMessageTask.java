/*
 * Worker job that sends one message to the thread's user through ApiRequests.sendMessage, with
 * parent "0" and an empty title. It posts 1 when the reply is a JSON object whose code is "0", -1
 * for a null, non-object or nonzero-code reply, and -99 when anything throws.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.util.UserSession;

import org.json.JSONObject;

final class SendMessageTask implements Runnable {
	final SendMessageClickListener owner;
	private final String content;
	private final Handler handler;
	
	SendMessageTask(SendMessageClickListener p, String m, Handler h) 
	{
		owner = p;
		content = m;
		handler = h;
	}

	public void run() {
		int result = -1;
		try {
			UserSession.getSession(owner.activity.activity);
			String receiverId = String.valueOf(owner.activity.userId);
			String parentId = "0";
			String title = "";
			String content1 =this.content;
			
			String json = ApiRequests.sendMessage(owner.activity.activity, receiverId, parentId, title, content1);
			// A null reply, or one that does not start with a brace, skips parsing and keeps the
			// result at -1.
			if(json!=null && json.startsWith("{")){
				JSONObject object = new JSONObject(json);
				if("0".equals(object.getString("code"))){
					result = 1;
				}
			}
			
		} catch (Exception e) {
			result = -99;
		}
		
		Message message = handler.obtainMessage();
		message.what = result;
		handler.sendMessage(message);
	}
}
