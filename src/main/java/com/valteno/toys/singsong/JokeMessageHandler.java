/*
 * Shows the outcome of a joke request as a toast. If the "ret" string parses as JSON, the toast
 * shows the server's "msg" text; otherwise it shows a generic error. Unlike JokeDeleteHandler, it
 * never changes the list.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class JokeMessageHandler extends Handler {

	final UserJokeListActivity jokeListActivity;

	JokeMessageHandler(UserJokeListActivity u) {
		jokeListActivity = u;
	}

	public final void handleMessage(Message message) {
		String r = message.getData().getString("ret");
		// A reply that is null or does not start with a brace is never parsed.
		if (r == null || !r.startsWith("{")) {
			Toast.makeText(jokeListActivity.activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(r);
				String s = json.getString("msg");
				Toast.makeText(jokeListActivity.activity, s, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				Toast.makeText(jokeListActivity.activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
