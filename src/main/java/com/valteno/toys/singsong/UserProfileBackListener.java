/*
 * Back button handler that finishes the profile activity.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class UserProfileBackListener implements View.OnClickListener {

    UserProfileBackListener(UserProfileActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
    final UserProfileActivity activity;
}
