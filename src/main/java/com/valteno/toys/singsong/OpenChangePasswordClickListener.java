/*
 * Click listener that opens ChangeUserPwdActivity for a result; request code 30 keeps its result
 * apart from the settings page's other editors, which use 10, 20, 40, 50 and 60.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the change password page
 */
final class OpenChangePasswordClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenChangePasswordClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, ChangeUserPwdActivity.class);
        host.startActivityForResult(intent, 30);
    }

}
