/*
 * Runs on a worker thread. It asks the server through ApiRequests.deleteFollower to stop following
 * the target user and posts a result code to the handler. The reply is mapped to codes the same
 * way as in FollowTask.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class UnfollowTask
    implements Runnable
{
    final FollowerAdapter2 owner;
    private final String targetUserId;
    private final Handler resultHandler;

    UnfollowTask(FollowerAdapter2 followeradapter2, String s, Handler handler)
    {
        owner = followeradapter2;
        targetUserId = s;
        resultHandler = handler;
    }

    public final void run()
    {
        String s = ApiRequests.deleteFollower(owner.context, String.valueOf(targetUserId));
        Message message = resultHandler.obtainMessage();
        // An unknown reply gives -99 and is shown as a general failure.
        if ("-1".equals(s)) {
            message.what = -1;
        } else
        if ("-2".equals(s))
            message.what = -2;
        else
        if("-3".equals(s))
            message.what = -3;
        else
        if ("0".equals(s))
            message.what = 0;
        else
            message.what = -99;
        // The message was obtained from this handler, so it is delivered on the handler's thread,
        // where the toast is shown.
        resultHandler.sendMessage(message);
    }
}
