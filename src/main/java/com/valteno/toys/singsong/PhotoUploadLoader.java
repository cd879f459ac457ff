/*
 * Main-thread Handler that closes the upload progress dialog and reports an upload result code to
 * the user.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PhotoUploadLoader extends Handler {

    PhotoUploadLoader(UserPhotosActivity act, ProgressDialog d) {
        this.activity = act;
        this.dialog = d;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Cancelling first closes the dialog whatever the code is.
        dialog.cancel();
        // Code 1 toasts success and reloads the photo list, 2 shows the maximum-photos toast, -2
        // shows a longer forbidden toast, and any other code shows a failure toast.
        if (msg.what == 1) {
            Toast.makeText(activity.activity, R.string.success_upload_photo, Toast.LENGTH_SHORT).show();
            activity.loadPhotos();
        } else if (msg.what == 2) {
            Toast.makeText(activity.activity, R.string.toast_photo_max, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -2) {
            Toast.makeText(activity.activity,
                    activity.activity.getString(R.string.uploading_action_user_forbidden), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.activity, R.string.failed_upload_photo, Toast.LENGTH_SHORT).show();
        }
    }
    final UserPhotosActivity activity;
    private final ProgressDialog dialog;
}
