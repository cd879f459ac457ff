/*
 * Has the same effect as RegDoneListener: on click it sets RESULT_OK with the activity's intent,
 * then finishes the registration activity.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.view.View;

final class RegFinishListener implements View.OnClickListener {
    RegFinishListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.activity.finish();
    }
    final RegActivity activity;
}
