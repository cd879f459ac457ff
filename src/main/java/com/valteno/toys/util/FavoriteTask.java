/*
 * Runs on a background thread, sends the favorite request and posts its result code to the handler
 * as msg.what.
 */
package com.valteno.toys.util;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

/**
 * 收藏任务
 */
final class FavoriteTask implements Runnable {
	final FavoriteSender owner;
	private final String jokeId;
	private final String userId;
	private final Handler progressHandler;

	FavoriteTask(final FavoriteSender fri, final String jokeIdf,
			final String userIdf, final Handler progressHandlerf) {
		this.owner = fri;
		this.jokeId = jokeIdf;
		this.userId = userIdf;
		this.progressHandler = progressHandlerf;
	}

	/**
	 * 收藏任务run
	 */
	@Override public final void run() {
		String result = ApiRequests.saveUserFavorite(owner.context, jokeId,
				userId);
		// A result that is not an integer makes parseInt throw on this thread, and then no message
		// is posted.
		Message msg = progressHandler.obtainMessage();
		msg.what = Integer.parseInt(result);
		progressHandler.sendMessage(msg);
	}
}
