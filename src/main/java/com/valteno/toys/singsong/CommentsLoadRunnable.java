package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class CommentsLoadRunnable implements Runnable
	{
		final CommentsMeRecievedViewActivity activity;
		private final Handler handler;
		private final boolean refresh;
		
		CommentsLoadRunnable(CommentsMeRecievedViewActivity activity, Handler handler, boolean refresh)
		{
			this.activity = activity;
			this.handler = handler;
			this.refresh = refresh;
		}
		
		@Override
		public final void run()
		{
			Message msg = handler.obtainMessage();
			
			// A refresh refetches the current state; load more asks for state+1 (state 3 fetches
			// 4), matching the handler's later increment.
			int state = activity.state;
			if(!refresh){
				state  = activity.state+1;
			}
			CommentsMeRecievedViewActivity.loadCommentsData(activity,state,msg);
			// The message is sent even if loadCommentsData left it unchanged; its what field then
			// decides the handler branch.
			handler.sendMessage(msg);
		}
	}
