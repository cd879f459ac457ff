/*
 * Turns the status code posted by FollowRunnable into user feedback on the handler's thread, which
 * is the UI thread where FollowClickListener creates it. On success it also swaps the row's follow
 * area for its unfollow area.
 */
package com.valteno.toys.feed;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class FollowResultHandler extends android.os.Handler {
	final FollowerAdapter owner;
	private final View row;

    FollowResultHandler(final FollowerAdapter adapter, final View row) {
		this.owner = adapter;
		this.row = row;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Codes: 0 success, -1 session expired, -2 bad target, -3 following oneself. Anything
		// else, such as the -99 FollowRunnable sends for unknown replies, shows the generic
		// failure toast.
		if (message.what == 0) {
			Toast.makeText(owner.context, R.string.toast_follow_success, Toast.LENGTH_SHORT).show();
			row.findViewById(R.id.unfollow_area).setVisibility(View.VISIBLE);
			row.findViewById(R.id.follow_area).setVisibility(View.GONE);
		} else if (message.what == -1) {
            Toast.makeText(owner.context, R.string.toast_follow_session_expired, Toast.LENGTH_SHORT).show();
        } else if (message.what == -2) {
            Toast.makeText(owner.context, R.string.toast_follow_target_error, Toast.LENGTH_SHORT).show();
        } else if (message.what == -3) {
            Toast.makeText(owner.context, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.context, R.string.toast_follow_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
