/*
 * Turns ResetPwdTask's code into feedback: 1 means success, -1 an unknown login name, and any
 * other code a failure. Success and unknown name both close the screen with RESULT_OK. A failure
 * keeps the screen open so the user can retry.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResetPwdResultHandler extends Handler {
    ResetPwdResultHandler(ResetPwdClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The dialog is dismissed first for every code, including unexpected ones.
        dialog.dismiss();
        if (msg.what == 1) {
            Toast.makeText(parent.activity.activity, R.string.password_reset_success,
                           Toast.LENGTH_LONG).show();

            parent.activity.activity.setResult(Activity.RESULT_OK, parent.activity.intent);
            parent.activity.activity.finish();
        } else if (msg.what == -1) {
            Toast.makeText(parent.activity.activity, R.string.login_name_not_exist,
                           Toast.LENGTH_LONG).show();
            // The caller gets RESULT_OK here too, so the result code alone can't tell this case
            // apart from success.
            parent.activity.activity.setResult(Activity.RESULT_OK, parent.activity.intent);
            parent.activity.activity.finish();
        } else {
            Toast.makeText(parent.activity.activity, R.string.password_reset_failed,
                           Toast.LENGTH_LONG).show();
        }
    }

    final ResetPwdClickListener parent;
    private final ProgressDialog dialog;
}
