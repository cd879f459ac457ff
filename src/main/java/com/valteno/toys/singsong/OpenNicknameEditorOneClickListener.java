/*
 * Click listener that opens SetNicknameActivity with fromWhere 1, starting it for a result that
 * comes back to the settings activity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor with fromWhere 1
 */
final class OpenNicknameEditorOneClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    OpenNicknameEditorOneClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetNicknameActivity.class);
        // Request code 10 is what the settings activity sees in its result callback for this
        // entry; keep it distinct from 20 to 60.
        intent.putExtra("fromWhere", 1);
        host.startActivityForResult(intent, 10);
    }
}
