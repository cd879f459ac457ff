package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Maps FollowThread's codes to toasts: 0 followed, -1 session expired, -2 bad target, -3
 * self-follow. -99 and any other code give the generic failure.
 */
final class FollowResultHandler extends Handler {

    FollowResultHandler(UserProfileActivity a) {
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(activity.activity, R.string.toast_follow_success, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -1) {
            Toast.makeText(activity.activity, R.string.toast_follow_session_expired, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -2) {
            Toast.makeText(activity.activity, R.string.toast_follow_target_error, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -3) {
            Toast.makeText(activity.activity, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activity, R.string.toast_follow_failed, Toast.LENGTH_SHORT).show();
        }
    }
    final UserProfileActivity activity;
}
