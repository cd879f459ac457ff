/*
 * On click, shows a progress dialog and starts a background thread that uploads feedback; the
 * result comes back through a FeedbackResultHandler that reports it and closes the dialogs.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    final SongListActivity activity;

    private final Dialog dialog;

    FeedbackSubmitListener(SongListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ProgressDialog progressDialog = new ProgressDialog(
                activity.activity, R.style.LodingDialog);

        progressDialog.show();
        // Called after show because the progress dialog builds its own content when first shown,
        // which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.nbb_progress_dialog);
        // Created here on the click thread, so its messages are handled back on that thread.
        FeedbackResultHandler handler = new FeedbackResultHandler(this,
                dialog, progressDialog);
        new Thread(new FeedbackUploadRunnable(this, handler))
                .start();
    }
}
