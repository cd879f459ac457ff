/*
 * Click listener that asks the settings activity's avatarCropper to show its pick dialog for
 * choosing an avatar image.
 */
package com.valteno.toys.singsong;

import android.view.View;

/**
 * Opens the avatar picker
 */
final class InvokeSettingActionClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    InvokeSettingActionClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.avatarCropper.showPickDialog();
    }
}
