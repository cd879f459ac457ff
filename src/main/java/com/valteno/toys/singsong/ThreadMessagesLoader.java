/*
 * Worker job that has the static SingleThreadMessageViewActivity.fetchMessages fill in a message
 * for the activity, using the given reset flag. It then sends that message to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class ThreadMessagesLoader implements Runnable {
	
	final SingleThreadMessageViewActivity activity;
	private final Handler handler;
	private final boolean resetPage;
	
	ThreadMessagesLoader(SingleThreadMessageViewActivity a, Handler h, boolean b) {
		activity = a;
		handler = h;
		resetPage = b;
	}

	public void run() {
		Message message = handler.obtainMessage();
		SingleThreadMessageViewActivity.fetchMessages(activity, resetPage, message);
		handler.sendMessage(message);
	}
}
