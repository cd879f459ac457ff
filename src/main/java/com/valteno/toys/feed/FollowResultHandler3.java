/*
 * Turns the result code posted by FollowTask into a toast on this handler's thread. 0 means
 * success, -1 an expired session, -2 a bad target and -3 following oneself; any other code is a
 * general failure.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class FollowResultHandler3 extends Handler
{

	final FollowerAdapter2 owner;

	FollowResultHandler3(FollowerAdapter2 followeradapter2)
	{
		// The no-argument constructor binds to the creating thread's looper, so the handler must
		// be built on the UI thread, as FollowClickListener2 does.
		super();
		owner = followeradapter2;
	}

	public final void handleMessage(Message msg)
	{
        if (msg.what == 0) {
            Toast.makeText(owner.context, R.string.toast_follow_success, Toast.LENGTH_SHORT).show();
        } else
        if (msg.what == -1)
            Toast.makeText(owner.context, R.string.toast_follow_session_expired, Toast.LENGTH_SHORT).show();
        else
        if (msg.what == -2)
            Toast.makeText(owner.context, R.string.toast_follow_target_error, Toast.LENGTH_SHORT).show();
        else
        if (msg.what == -3)
            Toast.makeText(owner.context, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
        else
        	Toast.makeText(owner.context, R.string.toast_follow_failed, Toast.LENGTH_SHORT).show();
	}

}
