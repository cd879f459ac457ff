/*
 * Closes the password-change screen on click, first setting RESULT_OK with the activity's launch
 * intent so the caller receives a success result.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.view.View;

final class ChangePwdFinishListener implements View.OnClickListener {
    ChangePwdFinishListener(ChangeUserPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activityRef.setResult(Activity.RESULT_OK, activity.launchIntent);
        activity.activityRef.finish();
    }

    final ChangeUserPwdActivity activity;
}
