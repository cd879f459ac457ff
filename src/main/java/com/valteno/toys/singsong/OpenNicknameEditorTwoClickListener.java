/*
 * Click listener that opens SetNicknameActivity with fromWhere 2, starting it for a result that
 * returns to the settings activity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor with fromWhere 2
 */
final class OpenNicknameEditorTwoClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenNicknameEditorTwoClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetNicknameActivity.class);
        // Request code 40 identifies this entry's result; the other nickname entries use 10, 50
        // and 60.
        intent.putExtra("fromWhere", 2);
        host.startActivityForResult(intent, 40);
    }
}
