/*
 * Runs on a worker thread. It sends the reset request with the login name, new password and device
 * id through UserSession, then maps the server's reply string to a message code. "OK" becomes 1,
 * "ERROR1" becomes -1, and anything else becomes -99.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.DeviceId;
import com.valteno.toys.util.UserSession;

final class ResetPwdTask implements Runnable {
    ResetPwdTask(ResetPwdClickListener parent, Handler handler, String loginName, String newPassword) {
        this.parent = parent;
        this.handler = handler;
        this.loginName = loginName;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        UserSession serverApi = new UserSession(parent.activity.activity);

        String deviceId = DeviceId.getDeviceId2(parent.activity.activity);
        String result = serverApi.resetPassword(loginName, newPassword, deviceId);

        // Calling equals on the constant means a null result falls through to -99 instead of
        // throwing.
        if ("OK".equals(result)) {
            msg.what = 1;
        } else if ("ERROR1".equals(result)) {
            msg.what = -1;
        } else {
            msg.what = -99;
        }
        handler.sendMessage(msg);
    }

    final ResetPwdClickListener parent;
    private final Handler handler;
    private final String loginName;
    private final String newPassword;
}
