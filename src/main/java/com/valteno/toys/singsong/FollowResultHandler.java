/*
 * Handles follow results on the thread whose looper it was created on, turning each code into a
 * short toast. Each constructor captures only a Context: the comment screen's activityContext or
 * the profile screen's activity field. The handler keeps no other reference to its screen.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Maps FollowTask (comments) and FollowThread (profile) result codes to toasts: 0 success, -1,
 * -2 and -3 to their specific messages, anything else failure.
 */
final class FollowResultHandler extends Handler {
	final Context activityContext;

	FollowResultHandler(CommentViewActivity activityPara){
		activityContext = activityPara.activityContext;
	}

	FollowResultHandler(UserProfileActivity a) {
		activityContext = a.activity;
	}

	@Override
	public final void handleMessage(Message message){
		// FollowTask reports any unrecognised server reply as 1. That value, like any other code
		// not listed here, falls through to the failure toast.
		if (message.what == 0)
			Toast.makeText(activityContext, R.string.toast_follow_success, Toast.LENGTH_SHORT).show();
		else if (message.what==-1)
			Toast.makeText(activityContext, R.string.toast_follow_session_expired, Toast.LENGTH_SHORT).show();
		else if (message.what==-2)
			Toast.makeText(activityContext, R.string.toast_follow_target_error, Toast.LENGTH_SHORT).show();
		else if (message.what==-3)
			Toast.makeText(activityContext, R.string.toast_follow_can_not_add_self, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activityContext, R.string.toast_follow_failed, Toast.LENGTH_SHORT).show();
	}
}
