/*
 * Handles the result of a reply upload on the thread whose looper it was created on. When what is
 * 1, it closes the reply dialog and shows the returned retmsg text. Any other value keeps the
 * dialog open and shows a failure notice.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReplySubmitHandler extends Handler {

    private final Dialog dialog;
    private final ProgressDialog progressDialog;
    final DialogProgressClickListener owner;

    ReplySubmitHandler(DialogProgressClickListener owner, Dialog dialog,
            ProgressDialog progressDialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            dialog.dismiss();
            Bundle retBundle = msg.getData();
            // getData() returns an empty bundle when no data was set, so a missing retmsg gives
            // null here rather than an exception.
            String retMsg = retBundle.getString("retmsg");
            Toast.makeText(owner.activity.activityContext, retMsg, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(owner.activity.activityContext,
                    R.string.toast_reply_failed,
                    Toast.LENGTH_SHORT).show();
        }

        // The progress dialog is cancelled in both branches, so it never stays up after a result
        // arrives.
        progressDialog.cancel();

    }

}
