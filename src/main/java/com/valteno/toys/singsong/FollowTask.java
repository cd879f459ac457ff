/*
 * Background runnable that passes the activity's userId to ApiRequests.addFollower and sends the
 * outcome to a handler as an integer code.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FollowTask implements Runnable {
	final CommentViewActivity activity;
	private final Handler handler;

	FollowTask(CommentViewActivity activityPara, Handler handlerPara){
		activity = activityPara;
		handler = handlerPara;
	}

	@Override
	public final void run()
	{
		// Appending "" turns the numeric id into its decimal string before the call.
		String result= ApiRequests.addFollower(activity.activityContext,(activity.userId)+"");
		Message message = handler.obtainMessage();
		// The strings "-1", "-2", "-3" and "0" map to the same integer codes. A null result
		// reaches the else branch, because equals is called on the literals.
		if ("-1".equals(result))
			message.what=-1;
		else if ("-2".equals(result))
			message.what=-2;		
		else if ("-3".equals(result))
			message.what=-3;		
		else if ("0".equals(result))
			message.what=0;
		else
			// any other result counts as a failure
			message.what=1;
		handler.sendMessage(message);
	}
}
