/*
 * Click handler for the follow button that checks the target before following. It shows a toast
 * when the target is unregistered (userId -1) or is the current user. Otherwise it calls
 * UserProfileActivity.followUser.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.Toast;

final class FollowClickListener implements View.OnClickListener {

    FollowClickListener(UserProfileActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userId == -1) {
            Toast.makeText(activity.activity, R.string.toast_for_target_not_reg_follow, Toast.LENGTH_SHORT).show();
        } else if (activity.userId == activity.currentUserId) {
            Toast.makeText(activity.activity, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
        } else {
            UserProfileActivity.followUser(activity);
        }
    }
    final UserProfileActivity activity;
}
