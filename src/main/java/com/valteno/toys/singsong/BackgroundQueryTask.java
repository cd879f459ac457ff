/*
 * Worker-thread job that sends the owning screen's user id and sex to UserSession.updateProfile,
 * with null for the other profile arguments, and posts the returned code to the handler as the
 * message's what value.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.UserSession;

final class BackgroundQueryTask implements Runnable
{
	final SetSexClickListener owner;
	private final Handler handler;
	
	BackgroundQueryTask(SetSexClickListener owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	public final void run()
	{
		Message message = handler.obtainMessage();
		int result = 
			(new UserSession(owner.activity.activity))
				.updateProfile(owner.activity.userId, null, 
					   owner.activity.sex, null, null, null);
		message.what = result;
		handler.sendMessage(message);
	}
	
}
