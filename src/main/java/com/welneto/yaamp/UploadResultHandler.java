/*
 * Turns the worker's result code into feedback on the UI thread. Code 1 shows a success toast and
 * cancels the upload dialog, and -1 shows a too-short toast. Every other code, such as 0, -2 or
 * -3, shows a failure toast and leaves the upload dialog open so the user can change the title and
 * retry. The progress dialog is cancelled in every case, so it never outlives the attempt.
 */
package com.welneto.yaamp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

final class UploadResultHandler extends Handler {
    final UploadClickListener confirmListener;


    private final Dialog dialog;
    private final ProgressDialog progressDialog;

    UploadResultHandler(UploadClickListener confirmListener, Dialog uploadDialog, ProgressDialog upLoadingDialog) {
        this.confirmListener = confirmListener;
        this.dialog = uploadDialog;
        this.progressDialog = upLoadingDialog;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // 交给主线程(UI线程)
        if (msg.what == 1) {
            Toast.makeText(SingSongMainActivity.activity,
                    confirmListener.activity.getString(R.string.uploading_action_success),
                    Toast.LENGTH_SHORT).show();
            // Only success closes the upload dialog; the worker itself never touches either
            // dialog.
            dialog.cancel();
        } else if (msg.what == -1) {
            Toast.makeText(SingSongMainActivity.activity,
                    confirmListener.activity
                            .getString(R.string.uploading_action_too_short),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SingSongMainActivity.activity,
                    confirmListener.activity.getString(R.string.uploading_action_fail),
                    Toast.LENGTH_SHORT).show();
        }
        // 取消上传进度对话框
        progressDialog.cancel();
    }
}
