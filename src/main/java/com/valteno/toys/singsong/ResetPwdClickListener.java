/*
 * Validates the login name and new password from the reset screen, then shows a cancelable
 * progress dialog and runs a ResetPwdTask on a new thread. ResetPwdResultHandler handles the
 * task's outcome code on the UI thread. An empty field stops the flow with a toast and starts
 * nothing.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ResetPwdClickListener implements View.OnClickListener {
    ResetPwdClickListener(ResetUserPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditText etName = ((EditText) activity.findViewById(R.id.etLoginName));
        // A missing view is treated as empty input, so the empty check below covers both cases.
        String loginName = (etName == null ? "" : etName.getText().toString().trim());
        if (loginName.equals("")) {
            Toast.makeText(activity.activity, R.string.toast_loginname_cannot_be_null,
                           Toast.LENGTH_SHORT).show();
        } else {
            EditText etPwd = ((EditText) activity.findViewById(R.id.etPassword));
            String newPassword = (etPwd == null ? "" : etPwd.getText().toString().trim());
            if (newPassword.equals("")) {
                Toast.makeText(activity.activity, R.string.new_pwd_not_null,
                           Toast.LENGTH_SHORT).show();
            } else {
                final ProgressDialog dialog = new ProgressDialog(activity.activity,
                    R.style.LodingDialog);
                dialog.setTitle(activity.getString(R.string.password_update_title));
                dialog.setMessage(activity.getString(R.string.password_update_doing));
                // Because the dialog is cancelable, back can close the spinner, but the thread
                // keeps running and the handler still receives its message.
                dialog.setCancelable(true);
                dialog.show();
                dialog.setContentView(R.layout.nbb_progress_dialog);

                // The handler is created on the UI thread, so its toasts and finish calls run
                // there.
                final Handler handler = new ResetPwdResultHandler(ResetPwdClickListener.this,
                    dialog);
                new Thread(new ResetPwdTask(ResetPwdClickListener.this, handler,
                    loginName, newPassword)).start();
            }
        }
    }

    final ResetUserPwdActivity activity;
}
