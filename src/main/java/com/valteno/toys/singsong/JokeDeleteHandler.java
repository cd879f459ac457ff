/*
 * Runs on the handler's thread to take the "ret" reply that JokeDeleteTask posts. It shows the
 * server's "msg" text and removes the deleted row from the activity's list.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class JokeDeleteHandler extends Handler {

	final UserJokeListActivity jokeListActivity;

	private final AdapterView.AdapterContextMenuInfo menuInfo;

	JokeDeleteHandler(UserJokeListActivity v, AdapterView.AdapterContextMenuInfo info) {
		jokeListActivity = v;
		menuInfo = info;
	}

	public final void handleMessage(Message message) {
		String r = message.getData().getString("ret");
		// A reply that is null or does not start with a brace is treated as failed, and the list
		// is left unchanged.
		if (r == null || !r.startsWith("{")) {
			Toast.makeText(jokeListActivity.activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(r);
				String s = json.getString("msg");
				Toast.makeText(jokeListActivity.activity, s, Toast.LENGTH_LONG).show();
				// The list index is one less than the menu position; for example, position 3
				// removes element 2. The adapter is then notified so the row disappears.
				jokeListActivity.mArrayList.remove(menuInfo.position - 1);
				jokeListActivity.listItemAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				Toast.makeText(jokeListActivity.activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
