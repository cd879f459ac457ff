/*
 * Dialog key listener that cancels the given progress dialog on any key event, presses and
 * releases alike, whatever the key code.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Cancels the progress dialog on any key
 */
final class CancelReplyLoadingKeyListener implements DialogInterface.OnKeyListener {

    private final ProgressDialog progressDialog;
    final CommentReplyViewActivity host;

    CancelReplyLoadingKeyListener(CommentReplyViewActivity commentReplyViewActivity,
            ProgressDialog progressDialog) {
        this.host = commentReplyViewActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after the cancel.
        progressDialog.cancel();
        return false;
    }

}
