/*
 * Background task that fills a message obtained from the handler through fetchReplies and posts it
 * back. A refresh always asks from id 0; otherwise it asks from the activity's current pageIndex.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class ReplyLoaderTask implements Runnable {
	public final void run() {
		Message msg = handler.obtainMessage();

		int id = activity.pageIndex;
		if (refresh) {
			id = 0;
		}
		CommentReplyViewActivity.fetchReplies(activity, id, msg);
		handler.sendMessage(msg);
	}

	private final Handler handler;
	final CommentReplyViewActivity activity;
	private final boolean refresh;

	ReplyLoaderTask(CommentReplyViewActivity rp, Handler h, boolean flag) {
		activity = rp;
		handler = h;
		refresh = flag;
	}
}
