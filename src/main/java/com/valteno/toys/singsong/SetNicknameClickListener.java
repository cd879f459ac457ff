/*
 * Submits one profile field edit from SetNicknameActivity, where fromWhere selects the field. It
 * does nothing unless loginUserId is above 0. In age mode (fromWhere 4) it requires a parseable
 * number under three characters long. It then shows a progress dialog and runs a SetNicknameTask
 * thread that reports to a SetNicknameResultHandler.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class SetNicknameClickListener implements View.OnClickListener {
    SetNicknameClickListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.loginUserId > 0) {
            String value = ((EditText) activity.findViewById(R.id.nick_name)).getText().toString();
            String intro = ((EditText) activity.findViewById(R.id.user_intro)).getText().toString();
            if (activity.fromWhere == 4) {//年龄
                // Length is checked before parsing. For example, "25" passes, "100" fails on
                // length, "ab" or "" fails on parsing, and "-5" passes both checks.
                if (value.length() >= 3) {
                    Toast.makeText(activity.activity, R.string.age_invalid, Toast.LENGTH_SHORT)
                        .show();
                    return;
                }
                try {
                    Integer.parseInt(value);
                } catch (Exception e) {
                    Toast.makeText(activity.activity, R.string.age_invalid, Toast.LENGTH_SHORT)
                        .show();
                    return;
                }
            }
            final ProgressDialog dialog = new ProgressDialog(activity.activity, R.style.LodingDialog);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(R.layout.nbb_progress_dialog);

            // Both fields are read in every mode and passed on, and the task and handler pick the
            // one that fromWhere needs.
            final Handler handler = new SetNicknameResultHandler(SetNicknameClickListener.this, dialog, value, intro);
            new Thread(new SetNicknameTask(SetNicknameClickListener.this, handler, value, intro)).start();
        }
    }

    final SetNicknameActivity activity;
}
