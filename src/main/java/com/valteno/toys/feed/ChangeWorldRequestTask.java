/*
 * Runs on a worker thread, sends the world change request and reduces the server's reply to a code
 * in msg.what for ChangeWorldResultHandler.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.app.SingSongMainActivity;

final class ChangeWorldRequestTask implements Runnable{
	final ChangeWorldClickListener clickListener;
	private final int worldId;
	private final Handler resultHandler;

	ChangeWorldRequestTask(ChangeWorldClickListener c, int worldId, Handler resultHandler){
		this.clickListener = c;
		this.worldId = worldId;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		String resultString = ApiRequests.changeUserWorld(clickListener.adapter.context, worldId);
		// OK gives 1, MAX1 gives -1, MAX2 gives -2 and LEVEL5 gives -3; any other reply, null
		// included, keeps 0 and is shown as a generic failure.
		int mmsg=0;
        if("OK".equals(resultString)){
        	// The relogin runs on this worker thread, before the handler hears of the success.
        	SingSongMainActivity.activity.reloginAfterChangedUsersWorld();
    		mmsg = 1;
        }else if("MAX1".equals(resultString)){
    		mmsg = -1;
        }else if("MAX2".equals(resultString)){
    		mmsg = -2;
       }else if("LEVEL5".equals(resultString)){
	    		mmsg = -3;
	      }
        Message msg = resultHandler.obtainMessage();
        msg.what = mmsg;
        resultHandler.sendMessage(msg);
	}
}
