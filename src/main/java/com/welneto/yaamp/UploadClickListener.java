/*
 * Starts an upload from the dialog's confirm button. With a non-empty title it shows a progress
 * dialog on the main activity, builds an UploadResultHandler tied to both dialogs, and runs
 * UploadTask on a new thread, so uploadRecording's network work stays off the UI thread. With an
 * empty title it only shows a hint toast and leaves the dialog open.
 */
package com.welneto.yaamp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

final class UploadClickListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;


    private final Dialog dialog;
    UploadClickListener(SongPlayerAndRecorderActivity activity, Dialog uploadDialog) {
        this.activity = activity;
        this.dialog = uploadDialog;
    }
    @Override
    public final void onClick(View v) {
        EditText edittext = (EditText) dialog
                .findViewById(R.id.joke_title_edit);
        if (edittext != null && !"".equals(edittext.getText().toString())) {
            ProgressDialog upLoadingDialog = new ProgressDialog(SingSongMainActivity.activity, R.style.LodingDialog);
            upLoadingDialog.show();
            upLoadingDialog.setContentView(R.layout.nbb_progress_dialog);
            // The handler is created here on the UI thread, so its handleMessage runs there when
            // the worker sends the result.
            Handler uploadResultHandler = new UploadResultHandler(this, dialog, upLoadingDialog);
            final Runnable uploadTask = new UploadTask(this, uploadResultHandler, dialog);
            new Thread(uploadTask).start();
        } else {
            Toast.makeText(SingSongMainActivity.activity, R.string.recording_title_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
