/*
 * Worker job that works out the page to request, 1 on a reset and activity.page + 1 otherwise. It
 * lets activity.fetchStories fill in the message and then sends the message to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class HistoryPageLoader implements Runnable {
	final SevralHistoryListActivity activity;
	private final Handler handler;
	private final boolean resetPage;
	private final int page;
	
	HistoryPageLoader(SevralHistoryListActivity a, Handler h, boolean b, int p) {
		activity = a;
		handler = h;
		resetPage = b;
		page = p;
	}

	public void run() {
		Message message = handler.obtainMessage();
		int page = activity.page;
		if (!resetPage)
			page = activity.page + 1;
		else
			page = 1;

		activity.fetchStories(page, message);
		handler.sendMessage(message);
	}
}
