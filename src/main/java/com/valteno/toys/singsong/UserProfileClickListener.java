/*
 * Click handler that calls UserProfileActivity.followUser directly, without the
 * unregistered-target and self checks that FollowClickListener makes first.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class UserProfileClickListener implements View.OnClickListener {

    UserProfileClickListener(UserProfileActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        // Delegates the click to UserProfileActivity.followUser.
        UserProfileActivity.followUser(activity);
    }
    final UserProfileActivity activity;
}
