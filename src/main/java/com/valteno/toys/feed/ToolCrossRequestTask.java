/*
 * Runs on a worker thread, asks the server to use an item for the target world and passes the raw
 * reply to ToolCrossResultHandler.
 */
package com.valteno.toys.feed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

final class ToolCrossRequestTask implements Runnable{
	final ToolCrossClickListener parent;
	private final int worldId;
	private final Handler resultHandler;

	ToolCrossRequestTask(ToolCrossClickListener c, int worldId, Handler resultHandler){
		this.parent=c;
		this.worldId = worldId;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		String replyWorld = ApiRequests.useItem(parent.adapter.context, "GSCY", null, null, worldId+"");
		Log.v("WORD:",worldId+"");
		Message msg = resultHandler.obtainMessage();
		// A null reply becomes what -1. Otherwise what stays 0 from obtainMessage, and the reply
		// text travels in the Bundle under "msg".
		if(replyWorld==null){
			msg.what=-1;
		}else{
			msg.setData(new Bundle());
			msg.getData().putString("msg", replyWorld);
		}
		resultHandler.sendMessage(msg);
	}
}
