package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.UserSession;

/**
 * Runs the password change off the UI thread and posts the result code as msg.what.
 */
final class ServerRequestTask implements Runnable {
    final ChangePasswordClickListener owner;
    private final Handler handler;
    private final String requestKey;
    private final String requestValue;

    ServerRequestTask(ChangePasswordClickListener owner, Handler handler, String key, String value) {
        this.owner = owner;
        this.handler = handler;
        requestKey = key;
        requestValue = value;
    }

    @Override
    public void run() {
        Message msg = handler.obtainMessage();
        UserSession session = new UserSession(owner.activity.activityRef);
        int result = session.changePassword(owner.activity.userId, requestKey, requestValue);
        // The change call's int result goes to the handler unchanged as the message code.
        msg.what = result;
        handler.sendMessage(msg);
    }
}
