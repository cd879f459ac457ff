/*
 * Receives the reply-upload result on the handler's thread: it always dismisses the progress
 * dialog, and on success also dismisses the reply dialog and shows the server's message as a long
 * toast; otherwise a short failure toast.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReplyResultHandler extends Handler {
    final ReplySubmitListener outer;

    private final ProgressDialog progressDialog;
    private final Dialog dialog;

    ReplyResultHandler(ReplySubmitListener outer,
            ProgressDialog progressDialog, Dialog dialog) {
        this.outer = outer;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        progressDialog.dismiss();
        if (msg.what == 1) {
            dialog.dismiss();
            Bundle data = msg.getData();
            // ReplySubmitRunnable puts retmsg into the bundle together with what = 1, so it is
            // present on this branch.
            String retMsg = data.getString("retmsg");
            Toast.makeText(outer.activity.activity, retMsg,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(outer.activity.activity,
                    R.string.toast_reply_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
