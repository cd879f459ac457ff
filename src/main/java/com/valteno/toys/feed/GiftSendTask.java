/*
 * Runs on a worker thread. It sends a gift through ApiRequests.giveItem and posts the outcome to
 * the handler passed in.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

final class GiftSendTask
    implements Runnable
{
    final FollowerAdapter2 owner;
    private final Context context;
    private final String giverUserId;
    private final Handler resultHandler;
    private final String receiverUserId;

    GiftSendTask(FollowerAdapter2 adapter, Context appContext, String giverId, String receiverId, Handler handler)
    {
        owner = adapter;
        context = appContext;
        giverUserId = giverId;
        receiverUserId = receiverId;
        resultHandler = handler;
    }

    public final void run()
    {
        Log.v("Tool giving", "giving");
        String reply = ApiRequests.giveItem(context, giverUserId, receiverUserId);
        Message message = resultHandler.obtainMessage();
        // A null reply posts code -1 with no data. Any other reply, even an empty string, posts
        // code 1 with the reply text under the "msg" key of a new Bundle.
        if (reply == null)
        {
            message.what = -1;
        }
        if (reply != null) {
            message.what = 1;
            message.setData(new Bundle());
            message.getData().putString("msg", reply);
        }

        // The message came from this handler, so it is handled on the handler's thread, not this
        // worker thread.
        resultHandler.sendMessage(message);
    }
}
