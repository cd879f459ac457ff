/*
 * Background runnable that asks the activity's queryReplies to fill a handler message with one
 * page of replies, then sends that message.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class LoadPageTask implements Runnable {
	final CommentViewActivity activity;
	private final Handler handler;
	private final boolean refresh;

	LoadPageTask(CommentViewActivity activityPara, Handler handlerPara, boolean refreshPara){
		activity = activityPara;
		handler = handlerPara;
		refresh = refreshPara;
	}

	@Override
	public final void run()
	{
		Message u = handler.obtainMessage();
		int pageIndex = activity.pageIndex;
		// A refresh ignores the saved cursor and queries from 0. Otherwise the activity's
		// pageIndex is read once, when the task starts.
		if (refresh)
			pageIndex = 0;

		activity.queryReplies(pageIndex, u);
		handler.sendMessage(u);
	}
}
