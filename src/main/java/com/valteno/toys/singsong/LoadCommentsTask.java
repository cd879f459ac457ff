/*
 * Background runnable that calls ApiRequests.favoriteJoke for the activity's joke with type fixed
 * at 1 and then sends a message. The message is what 1, with "retcode" and "retmsg" in its bundle,
 * when the reply parses as JSON holding both keys, and what 0 otherwise.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class LoadCommentsTask implements Runnable {
	final CommentViewActivity activity;
	private final Handler handler;
	private final int type;

	LoadCommentsTask(CommentViewActivity activityPara, Handler handlerPara){
		activity = activityPara;
		handler = handlerPara;
		type = 1;
	}

	@Override
	public final void run() {
		// jokeId is held as a string. A non-numeric value throws NumberFormatException here,
		// before any message is sent.
		int id = Integer.parseInt(activity.jokeId);
		String response = ApiRequests.favoriteJoke(activity.activityContext, id, type);
		Message u = handler.obtainMessage();
		// A null reply, or one that does not start with "{", counts as failure without any attempt
		// to parse it.
		if (response == null || !response.startsWith("{"))
			u.what = 0;
		else{
			try{
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.getString("code");
				String retMessage = jsonObj.getString("msg");

				Bundle bundle = new Bundle();
				bundle.putString("retcode", code);
				bundle.putString("retmsg", retMessage);
				u.setData(bundle);

				u.what = 1;
			}
			catch(Exception e)
			{
				// Malformed JSON or a missing "code" or "msg" also produces what 0.
				u.what = 0;
			}
		}
		handler.sendMessage(u);
	}
}
