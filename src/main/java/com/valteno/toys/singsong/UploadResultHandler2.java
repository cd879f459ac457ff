/*
 * Handles a password-change result: the progress dialog is dismissed first, then what 1 shows a
 * success toast, returns RESULT_OK with the outer activity's launchIntent and finishes it, while
 * other values show a failure toast.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UploadResultHandler2 extends Handler {
    final ChangePasswordClickListener outer;

    private final ProgressDialog progressDialog;

    UploadResultHandler2(ChangePasswordClickListener outer, ProgressDialog progressDialog) {
        this.outer = outer;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        progressDialog.dismiss();
    
        if (msg.what == 1) {
            Toast.makeText(outer.activity.activityRef,
                    R.string.password_update_success,
                    Toast.LENGTH_SHORT).show();
            // setResult comes before finish so the calling screen receives RESULT_OK and the
            // intent.
            outer.activity.activityRef.setResult(Activity.RESULT_OK, outer.activity.launchIntent);
            outer.activity.activityRef.finish();
        } else {
            Toast.makeText(outer.activity.activityRef,
                    R.string.password_update_faild,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
