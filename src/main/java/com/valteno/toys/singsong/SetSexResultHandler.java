/*
 * Code 1 stores the activity's sex value in the "loginUser" preferences and closes the screen with
 * RESULT_OK. Any other code shows a failure toast and keeps the screen open. The dialog is
 * dismissed first either way.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SetSexResultHandler extends Handler {
    SetSexResultHandler(SetSexClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        dialog.dismiss();
        if (msg.what == 1) {
            Toast.makeText(parent.activity.activity, R.string.profile_update_success,
                Toast.LENGTH_SHORT).show();

            SharedPreferences prefs = parent.activity.activity.getSharedPreferences("loginUser",
                Activity.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // The value is stored as text, so 1, 0 or -1 from SetSexCheckListener is saved as "1",
            // "0" or "-1".
            prefsEditor.putString("sex", "" + parent.activity.sex);
            prefsEditor.commit();

            parent.activity.activity.setResult(Activity.RESULT_OK, parent.activity.intent);
            parent.activity.activity.finish();
        } else {
            Toast.makeText(parent.activity.activity, R.string.profile_update_faild, Toast.LENGTH_SHORT).show();
        }
    }

    final SetSexClickListener parent;
    private final ProgressDialog dialog;
}
