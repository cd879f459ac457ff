/*
 * Validates the registration form on the UI thread. Only if every check passes does it show a
 * progress dialog and start a SignupTask thread, whose result goes to a SignupResultHandler.
 * Checks run in a fixed order and stop at the first failure, which is shown as a short toast. The
 * handler receives the form and success layouts so it can swap them after a successful sign-up.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.util.UserSession;

final class RegSubmitListener implements View.OnClickListener {
    RegSubmitListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Drops clicks within 1000 ms of the last accepted one, so a double tap doesn't start two
        // sign-ups.
        if (ClickThrottle.isTooFrequent()) {
            return;
        }

        EditText inputName = (EditText) activity.activity.findViewById(R.id.username);
        EditText inputPwd = (EditText) activity.activity.findViewById(R.id.password);
        EditText inputNickName = (EditText) activity.activity.findViewById(R.id.nick_name);
        String username = inputName.getText().toString().trim();
        String password = inputPwd.getText().toString().trim();
        // Order matters here: "\n\r" pairs are removed before lone "\n". For example, "ab\n\rcd"
        // becomes "abcd", while a lone "\r" survives.
        String nickname = inputNickName.getText().toString().trim()
            .replaceAll("\n\r", "").replaceAll("\n", "");

        final View formView = activity.findViewById(R.id.reg_layout_main);
        final View successView = activity.findViewById(R.id.reg_layout_step2);
        // Checks run in this order: empty name, name length of 4 or less (so at least 5 characters
        // are needed), name availability, empty password, password length of 4 or less, unset sex.
        if (username.equals("")) {
            Toast.makeText(activity.activity, (activity.getResources()
                .getText(R.string.user_name_can_not_be_null)), Toast.LENGTH_SHORT).show();
        } else if (username.length() <= 4) {
            Toast.makeText(activity.activity, (activity.getResources()
                .getText(R.string.user_name_too_short)), Toast.LENGTH_SHORT).show();
        } else if (!RegActivity.isNameAvailable(username)) {
            Toast.makeText(activity.activity, (activity.getResources()
                .getText(R.string.user_name_already_exists)), Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(activity.activity, (activity.getResources()
                .getText(R.string.password_can_not_be_null)), Toast.LENGTH_SHORT).show();
        } else if (password.length() <= 4) {
            Toast.makeText(activity.activity,
                (activity.getResources().getText(R.string.password_too_short)), Toast.LENGTH_SHORT).show();
        } else {
            TextView txtSex = (TextView) activity.activity.findViewById(R.id.txtSex);
            // txtSex holds "1" or "0" as set by SexCheckListener, or "" when the radio selection
            // is cleared.
            if (txtSex.getText().equals("")) {
                Toast.makeText(activity.activity, (activity.getResources()
                    .getText(R.string.sex_can_not_be_null)), Toast.LENGTH_SHORT).show();
            } else {
                  //性别
                String sex = txtSex.getText().toString();
                // The nickname is optional. If it is empty, both checks are skipped; otherwise it
                // must have at least 5 characters and be available.
                if (!"".equals(nickname)) {
                    if (nickname.length() <= 4) {
                        Toast.makeText(activity.activity, (activity.getResources()
                           .getText(R.string.nick_name_too_short)),
                           Toast.LENGTH_SHORT).show();
                       return;
                   }
                   if (!RegActivity.isNameAvailable(nickname)) {
                       Toast.makeText(activity.activity, (activity.getResources()
                           .getText(R.string.nick_name_already_exists)),
                           Toast.LENGTH_SHORT).show();
                       return;
                   }
                }

                    // The content view is set after show so that the custom layout replaces the
                    // one ProgressDialog installs when it is first shown.
                    final ProgressDialog dialog = new ProgressDialog(activity.activity,
                        R.style.LodingDialog);
                    dialog.show();
                    dialog.setContentView(R.layout.nbb_progress_dialog);

                    final UserSession serverApi = new UserSession(activity.activity);
                    // The handler is built here on the UI thread, so it binds to this looper and
                    // its handleMessage runs where views can be changed.
                    final Handler handler = new SignupResultHandler(RegSubmitListener.this,
                        dialog, username, password, formView, successView);
                    // Each accepted click starts its own plain thread. The username and password
                    // go to both the task and the handler.
                    new Thread(new SignupTask(RegSubmitListener.this, username, password, sex, nickname,
                        serverApi, handler)).start();
            }
        }
    }

    final RegActivity activity;
}
