/*
 * Starts sending a reply typed in the reply dialog. It rejects empty text, shows a progress dialog
 * and hands the upload to SubmitReplyRunnable on a new thread. The result comes back through
 * SubmitReplyResultHandler2, which is created on the clicking thread.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valteno.toys.util.DeviceId;

final class SubmitReplyClickListener2 implements View.OnClickListener {

    private final Dialog dialog;
    final CommentReplyViewActivity host;

    SubmitReplyClickListener2(CommentReplyViewActivity activity, Dialog dialog) {
        this.host = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText content = (EditText) dialog.findViewById(R.id.reply_content);
        // Trimmed, so text of only spaces counts as empty and is rejected with a toast before any
        // request is made.
        String contentString = content.getText().toString().trim();
        DeviceId.getDeviceId2(host.activityContext);
        if (contentString.equals("")) {
            Toast.makeText(host.activityContext, R.string.toast_reply_can_not_be_empty, 
                    Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = 
                new ProgressDialog(host.activityContext, R.style.LodingDialog);
        // Cancelable, so the user can close the spinner early; the upload thread keeps running and
        // its handler still reports the outcome.
        progressDialog.setCancelable(true);
        // Built here on the click's thread, so its messages are handled on that thread's looper,
        // where the dialogs and toasts can be touched.
        SubmitReplyResultHandler2 handler = new SubmitReplyResultHandler2(
                this, progressDialog, dialog);
        progressDialog.show();
        progressDialog.setContentView(R.layout.nbb_progress_dialog);
        SubmitReplyRunnable submitReplyRunnable = new SubmitReplyRunnable(
                this, dialog, contentString, handler);
        new Thread(submitReplyRunnable).start();
    }

}
