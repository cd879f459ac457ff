package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

/**
 * Runs on the looper the handler was built on, so the button and toast calls must be made from a
 * handler created on the UI thread.
 */
final class FollowResultHandler2 extends Handler {
    final FollowerAdapter owner;
    private final View row;

    FollowResultHandler2(FollowerAdapter followerAdapter, View row) {
        this.owner = followerAdapter;
        this.row = row;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 0 is the success code set by FollowRequestTask; any code not matched below, including the
        // -99 of an unexpected reply, falls to the generic failure toast.
        if (msg.what == 0) {
            Toast.makeText(this.owner.context, R.string.toast_unfollow_success, Toast.LENGTH_SHORT).show();
            // After unfollowing, only the tapped row's follow button shows.
            this.row.findViewById(R.id.unfollow_area).setVisibility(View.GONE);
            this.row.findViewById(R.id.follow_area).setVisibility(View.VISIBLE);
        } else if (msg.what == -1) {
            Toast.makeText(this.owner.context, R.string.toast_follow_session_expired, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -2) {
            Toast.makeText(this.owner.context, R.string.toast_follow_target_error, Toast.LENGTH_SHORT).show();
        } else if (msg.what == -3) {
            Toast.makeText(this.owner.context, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.context, R.string.toast_follow_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
