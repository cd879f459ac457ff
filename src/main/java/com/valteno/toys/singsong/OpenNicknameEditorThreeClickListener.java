/*
 * Click listener that opens SetNicknameActivity with fromWhere 3 for a result delivered back to
 * the settings activity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor with fromWhere 3
 */
final class OpenNicknameEditorThreeClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenNicknameEditorThreeClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetNicknameActivity.class);
        // Pairs with request code 50 below; changing either breaks the match between the editor
        // and the result the settings page handles.
        intent.putExtra("fromWhere", 3);
        host.startActivityForResult(intent, 50);
    }
}
