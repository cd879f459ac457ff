package com.valteno.toys.singsong;

import android.app.Activity;
import android.view.View;

/**
 * Handles the click on the complete button, to close current activity and 
 * return the result intent
 */
final class ConfirmSettingClickListener implements View.OnClickListener {

    final UserSettingActivity host;

    ConfirmSettingClickListener(UserSettingActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Result OK together with the host's intent lets the caller apply every setting changed on
        // this page.
        host.activity.setResult(Activity.RESULT_OK, host.intent);
        host.activity.finish();
    }
}
