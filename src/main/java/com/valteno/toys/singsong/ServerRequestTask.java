package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.UserSession;

/**
 * Runs the password reset off the UI thread and posts the result code as msg.what.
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
        UserSession session = new UserSession(owner.activity.context);
        int result = session.resetPassword(owner.activity.account, requestKey, requestValue);
        // The reset call's int result goes to the handler unchanged as the message code.
        msg.what = result;
        handler.sendMessage(msg);
    }
}
