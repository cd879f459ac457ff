/*
 * Makes the ApiRequests.deleteFollower call for one target id. It turns the string reply into a
 * Message code and sends it to the given handler, which handles it on that handler's own thread.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FollowRequestTask implements Runnable {
    final FollowerAdapter owner;
    private final Handler handler;
    private final String targetId;

    FollowRequestTask(FollowerAdapter adapter, String str, Handler handler) {
        this.owner = adapter;
        this.targetId = str;
        this.handler = handler;
    }

    public final void run() {
        // String.valueOf turns a null targetId into the text "null" rather than throwing.
        String followResult = ApiRequests.deleteFollower(this.owner.context, String.valueOf(this.targetId));
        // obtainMessage returns a pooled Message that is already aimed at this handler.
        Message obtainMessage = this.handler.obtainMessage();
        // A reply other than "-1", "-2", "-3" or "0", including null, gives -99, which the handler
        // treats as a general failure.
        if ("-1".equals(followResult)) {
            obtainMessage.what = -1;
        } else if ("-2".equals(followResult)) {
            obtainMessage.what = -2;
        } else if ("-3".equals(followResult)) {
            obtainMessage.what = -3;
        } else if ("0".equals(followResult)) {
            obtainMessage.what = 0;
        } else {
            obtainMessage.what = -99;
        }
        this.handler.sendMessage(obtainMessage);
    }
}
