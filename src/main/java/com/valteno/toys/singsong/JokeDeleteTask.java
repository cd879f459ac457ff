/*
 * Sends the admin delete request for one joke on whatever thread runs it. The raw reply is posted
 * under "ret" to the handler, such as JokeDeleteHandler, which parses it.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class JokeDeleteTask implements Runnable{

	final UserJokeListActivity jokeListActivity;

	private final String jokeId;

	private final Handler handler;

	JokeDeleteTask(UserJokeListActivity u, String id, Handler h) {
		jokeListActivity = u;
		jokeId = id;
		handler = h;
	}

	public final void run() {
		String r = ApiRequests.adminDeleteJoke(jokeListActivity.activity, jokeId);
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		// A null reply is still sent, so the handler can show its error toast.
		bundle.putString("ret", r);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
