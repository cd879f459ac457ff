/*
 * Click listener that opens SetNicknameActivity with fromWhere 4 for a result, so the settings
 * activity can match the returned result to this entry.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor with fromWhere 4
 */
final class OpenNicknameEditorFourClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenNicknameEditorFourClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetNicknameActivity.class);
        // The nickname listeners pair fromWhere with request codes as 1 to 10, 2 to 40, 3 to 50
        // and 4 to 60.
        intent.putExtra("fromWhere", 4);
        host.startActivityForResult(intent, 60);
    }
}
