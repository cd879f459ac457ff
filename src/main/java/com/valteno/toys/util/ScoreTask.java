/*
 * Runs on a background thread, calls ApiRequests.addJokeCount for one resource id and posts the
 * raw reply to the handler in a Bundle under ret.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class ScoreTask implements Runnable {
	final AudioController owner;
	private final Context context;
	private final String resource;
	private final Handler progressHandler;

	ScoreTask(final AudioController fri, Context context1,
			final String jokeIdf, final Handler progressHandlerf) {
		this.owner = fri;
		this.context = context1;
		this.resource = jokeIdf;
		this.progressHandler = progressHandlerf;
	}

	/**
	 * 试听计数任务run
	 */
	@Override public final void run() {
		// If the request or posting throws, the error is printed and no message reaches the
		// handler; a null reply is still posted.
		try {
			String ret = ApiRequests.addJokeCount(context, resource);
			Message msg = progressHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("ret", ret);
			msg.setData(b);
			progressHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
