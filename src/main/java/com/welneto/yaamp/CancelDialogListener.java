/*
 * Cancels the upload dialog it was given when that dialog's decline button is clicked;
 * showUploadDialog attaches it to the dialog's right-hand button.
 */
package com.welneto.yaamp;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;

    CancelDialogListener(SongPlayerAndRecorderActivity activity, Dialog uploadDialog) {
        this.activity = activity;
        this.dialog = uploadDialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
