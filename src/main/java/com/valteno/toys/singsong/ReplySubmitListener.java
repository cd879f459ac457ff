/*
 * Submit button of the reply dialog: reads and trims the typed text, rejects it with a toast when
 * empty, and otherwise shows a cancelable progress dialog and starts a ReplySubmitRunnable thread
 * whose result goes to a ReplyResultHandler.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valteno.toys.util.DeviceId;

final class ReplySubmitListener implements View.OnClickListener {
    final SongListActivity activity;
    private final Dialog dialog;
    private final String replyId;

    ReplySubmitListener(SongListActivity activity, Dialog dialog,
            String replyId) {
        this.activity = activity;
        this.dialog = dialog;
        this.replyId = replyId;
    }

    @Override
    public final void onClick(View v) {
        EditText replyContent = (EditText) dialog
                .findViewById(R.id.reply_content);
        // Trimmed, so text of only spaces counts as empty, e.g. "   " becomes "" and gets the
        // empty-reply toast.
        String txt = replyContent.getText().toString().trim();
        DeviceId.getDeviceId2(activity.activity);
        if (txt.equals("")) {
            Toast.makeText(activity.activity,
                    R.string.toast_reply_can_not_be_empty, Toast.LENGTH_SHORT)
                    .show();
        } else {
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(activity.activity, R.style.LodingDialog);
            progressDialog.setCancelable(true);

            // Built on the click thread so results are handled there; it gets both dialogs so it
            // can close them.
            ReplyResultHandler h = new ReplyResultHandler(this, progressDialog,
                    dialog);
            progressDialog.show();
            progressDialog.setContentView(R.layout.nbb_progress_dialog);
            new Thread(
                    new ReplySubmitRunnable(this, dialog, replyId,
                            txt, h)).start();
        }
    }

}
