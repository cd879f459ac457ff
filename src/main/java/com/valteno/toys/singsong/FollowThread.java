/*
 * Background task that sends a follow request for the profile's userId and reports the outcome to
 * a Handler as the message's what code.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FollowThread implements Runnable {

    FollowThread(UserProfileActivity a, Handler h) {
        this.activity = a;
        this.handler = h;
    }

    @Override
    public final void run() {
        String result = ApiRequests.addFollower(activity.activity, String.valueOf(activity.userId));
        Message msg = handler.obtainMessage();
        // The replies "-1", "-2", "-3" and "0" map to the same integer codes, and any other reply,
        // including null, becomes -99.
        if ("-1".equals(result)) {
            msg.what = -1;
        } else if ("-2".equals(result)) {
            msg.what = -2;
        } else if ("-3".equals(result)) {
            msg.what = -3;
        } else if ("0".equals(result)) {
            msg.what = 0;
        } else {
            msg.what = -99;
        }
        handler.sendMessage(msg);
    }
    private final Handler handler;
    final UserProfileActivity activity;
}
