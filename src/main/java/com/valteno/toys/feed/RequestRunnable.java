/*
 * Runs an accept or reject call to ApiRequests for one user and group off the UI thread. It then
 * posts the reply string, under the bundle key "ret", to the handler it was given.
 */
package com.valteno.toys.feed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class RequestRunnable
    implements Runnable
{

    final FollowerAdapter3 adapter;
    /**
     * 1 selects the accept call; any other value selects the reject call.
     */
    private final int agree;
    private final String groupId;
    private final Handler resultHandler;
    private final String userId;

    RequestRunnable(FollowerAdapter3 listAdapter, int agreeCode, String kgroupId, String requesterId, Handler handler)
    {
        super();
        adapter = listAdapter;
        agree = agreeCode;
        groupId = kgroupId;
        userId = requesterId;
        resultHandler = handler;
    }

    public final void run()
    {
        String reply;
        if (agree == 1)
        {
            // userId must be a decimal integer string. Otherwise Integer.valueOf throws on this
            // worker thread and no message is sent.
            reply = ApiRequests.agreeAddUserKgroup(adapter.context, groupId, Integer.valueOf(userId).intValue());
        } else
        {
            reply = ApiRequests.rejectAddUserKgroup(adapter.context, groupId, Integer.valueOf(userId).intValue());
        }
        // The reply goes through unchanged, including null, so the handler decides how to report
        // it.
        Message message = resultHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("ret", reply);
        message.setData(bundle);
        resultHandler.sendMessage(message);
    }
}
