/*
 * Re-enables a view when a background result arrives on this handler's thread, then toasts the
 * outcome: the server's message for what 1, a generic error otherwise.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ButtonEnableHandler extends Handler {
	final CommentViewActivity activity;
	private final View view;

	ButtonEnableHandler(CommentViewActivity activityPara, View viewPara){
		activity = activityPara;
		view = viewPara;
	}

	@Override
	public final void handleMessage(Message message){
		// The view is enabled before the branch, so it comes back after success and after failure
		// alike.
		view.setEnabled(true);
		if (message.what == 1) {
			String retMessage = message.getData().getString("retmsg");
			Toast.makeText(activity.activityContext, retMessage, Toast.LENGTH_LONG).show();
		}
		else{
			Toast.makeText(activity.activityContext, activity.getText(R.string.text_opration_error), Toast.LENGTH_SHORT).show();
		}
	}
}
