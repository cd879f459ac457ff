/*
 * Handles the result of a feedback upload on the thread the Handler belongs to: a toast reports
 * success or failure, the feedback dialog closes only on success, and the progress dialog is
 * closed in every case.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedbackResultHandler extends Handler {
    final FeedbackSubmitListener outer;

    private final Dialog dialog;
    private final ProgressDialog progressDialog;

    FeedbackResultHandler(FeedbackSubmitListener outer, Dialog dialog,
            ProgressDialog progressDialog) {
        this.outer = outer;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Only what == 1 counts as success; any other value, including an untouched 0 from
        // obtainMessage, is reported as failure.
        if (msg.what == 1) {
            Toast.makeText(
                    outer.activity.activity,
                    outer.activity
                            .getString(R.string.uploading_feedback_action_success),
                    Toast.LENGTH_SHORT).show();
            dialog.cancel();
        } else {
            Toast.makeText(
                    outer.activity.activity,
                    outer.activity.getString(R.string.uploading_action_fail),
                    Toast.LENGTH_SHORT).show();
        }
        progressDialog.cancel();
    }
}
