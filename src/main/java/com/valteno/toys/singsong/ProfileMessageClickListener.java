package com.valteno.toys.singsong;

import android.view.View;

/**
 * Click listener that UserProfileActivity hands out for its message action.
 */
final class ProfileMessageClickListener implements View.OnClickListener {

    ProfileMessageClickListener(UserProfileActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        // Opens the conversation with the shown user (login required).
        UserProfileActivity.access$300(activity);
    }
    final UserProfileActivity activity;
}
