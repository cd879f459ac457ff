/*
 * Runs on a worker thread. It asks the server through ApiRequests.addFollower to follow the target
 * user, maps the reply string to a result code and posts it to the given handler for display.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FollowTask
    implements Runnable
{

	final FollowerAdapter2 owner;
	private final String targetUserId;
	private final Handler resultHandler;

	FollowTask(FollowerAdapter2 followeradapter2, String s, Handler handler)
	{
		owner = followeradapter2;
		targetUserId = s;
		resultHandler = handler;
	}

	public final void run()
	{
        // An empty id is sent when the row had no userId.
        String s = ApiRequests.addFollower(owner.context, String.valueOf(targetUserId));
        Message message = resultHandler.obtainMessage();
        // A reply other than "0", "-1", "-2" or "-3" gives -99, which the handler treats as a
        // general failure.
        if ("-1".equals(s))
            message.what = -1;
        else
        	if ("-2".equals(s))
                message.what = -2;
            else
            if ("-3".equals(s))
                message.what = -3;
            else
            if ("0".equals(s))
                message.what = 0;
            else
                message.what = -99;
        // The message was obtained from this handler, so it is delivered on the handler's thread
        // rather than this worker thread.
        resultHandler.sendMessage(message);
	}

}
