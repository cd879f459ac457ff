/*
 * Background task that asks the server to ban a device for a user with a reason, then hands the
 * raw reply string to a Handler in the message bundle.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class JokeBanThread implements Runnable {

    JokeBanThread(UserJokeListActivity act, String uId, String jId, String r, Handler h) {
        this.activity = act;
        this.userId = uId;
        // The constructor's jId argument is stored as deviceId, and that value is what banDevice
        // receives.
        this.deviceId = jId;
        this.reason = r;
        this.handler = h;
    }

    @Override
    public final void run() {
        String retMsg = ApiRequests.banDevice(activity.activity, userId, deviceId, reason);

        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        // The receiving handler reads the reply under the "ret" key, and what is left unset.
        bundle.putString("ret", retMsg);
        msg.setData(bundle);

        handler.sendMessage(msg);
    }
    private final Handler handler;
    private final String userId, deviceId, reason;
    final UserJokeListActivity activity;
}
