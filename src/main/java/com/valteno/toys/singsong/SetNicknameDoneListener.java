/*
 * Closes the profile edit screen with RESULT_OK and the activity's intent when clicked, without
 * sending anything.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.view.View;

final class SetNicknameDoneListener implements View.OnClickListener {
    SetNicknameDoneListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.activity.finish();
    }

    final SetNicknameActivity activity;
}
