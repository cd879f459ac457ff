/*
 * Back button handler for the photos screen that returns the activity's intent with result code -1
 * (Activity.RESULT_OK) and then closes it.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class PhotoBackListener implements View.OnClickListener {

    PhotoBackListener(UserPhotosActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.activity.setResult(-1, activity.intent);
        activity.activity.finish();
    }
    final UserPhotosActivity activity;
}
