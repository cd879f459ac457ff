/*
 * Handler that receives the reply upload result. It always dismisses the progress dialog first. On
 * success it also closes the reply dialog and toasts the server's message.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubmitReplyResultHandler2 extends Handler {

    final SubmitReplyClickListener2 host;
    private final ProgressDialog progressDialog;
    private final Dialog dialog;

    SubmitReplyResultHandler2(SubmitReplyClickListener2 submitReplyClickListener, 
            ProgressDialog progressDialog, Dialog dialog) {
        this.host = submitReplyClickListener;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        progressDialog.dismiss();
        // what 1 means a parsable JSON answer arrived; only retmsg is shown here, and retcode is
        // not read.
        if(msg.what == 1) {
            dialog.dismiss();
            Bundle msgData = msg.getData();
            String retmsg = msgData.getString("retmsg");
            Toast.makeText(host.host.activityContext, retmsg, Toast.LENGTH_LONG).show();
        } else {
            // Any other what, such as 0 for a missing or unparsable answer, keeps the reply dialog
            // open with its text still in it.
            Toast.makeText(host.host.activityContext, R.string.toast_reply_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
