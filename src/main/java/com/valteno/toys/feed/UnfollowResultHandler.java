/*
 * Shows the unfollow result posted by UnfollowTask as a toast, using the same codes and messages
 * as the follow handler. On success it also lowers the signed-in user's cached following count.
 */
package com.valteno.toys.feed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.singsong.R;

final class UnfollowResultHandler extends Handler
{

	final FollowerAdapter2 owner;

	UnfollowResultHandler(FollowerAdapter2 followeradapter2)
	{
		super();
		owner = followeradapter2;
	}
	public final void handleMessage(Message msg)
	{
		int i;
		SharedPreferences sp;
		   if (msg.what == 0) {
	            Toast.makeText(owner.context, R.string.toast_unfollow_success, Toast.LENGTH_SHORT).show();
	            // The count is changed only when loginUser holds a userId above 0. For example, a
	            // stored following count of 5 is written back as 4.
	            sp = owner.context.getSharedPreferences("loginUser", 0);
	            
	            if(sp!=null){
	            	i = sp.getInt("userId",-1);
	            if (i> 0) {
	               int followingCount = sp.getInt("followingCount",0);
	               SharedPreferences.Editor e = sp.edit();
	               e.putInt("followingCount", followingCount-1);
	               // commit writes the preference synchronously on this thread.
	               e.commit();
	            }
	            }


	        }else if (msg.what == -1)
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
