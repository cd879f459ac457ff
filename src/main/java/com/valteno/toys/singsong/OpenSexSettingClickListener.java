/*
 * Click listener that opens SetUserSexActivity for a result; request code 20 lets the settings
 * activity recognise the returned result.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the sex editor
 */
final class OpenSexSettingClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenSexSettingClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetUserSexActivity.class);
        host.startActivityForResult(intent, 20);
    }
}
