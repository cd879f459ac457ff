/*
 * Runs the add-follower request off the UI thread and posts the result to a handler. The server's
 * status string is mapped to a message code: "0", "-1", "-2" and "-3" keep their values, and any
 * other string, null included, becomes -99. The literals are compared from the left.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FollowRunnable implements Runnable {
	final FollowerAdapter owner;
    private final String userId;
    private final Handler resultHandler;

    FollowRunnable(final FollowerAdapter followerAdapter, final String userId, final Handler resultHandler) {
        this.owner = followerAdapter;
        this.userId = userId;
        this.resultHandler = resultHandler;
    }

	@Override
	public final void run() {
        String status = ApiRequests.addFollower(owner.context, String.valueOf(userId));
        // The message is obtained from the handler, so sendMessage delivers it to that handler.
        Message message = resultHandler.obtainMessage();

        if ("-1".equals(status)) {
            message.what = -1;
        } else if ("-2".equals(status)) {
            message.what = -2;
        } else if ("-3".equals(status)) {
            message.what = -3;
        } else if("0".equals(status)) {
            message.what = 0;
        } else {
            message.what = -99;
        }

        resultHandler.sendMessage(message);
    }
}
