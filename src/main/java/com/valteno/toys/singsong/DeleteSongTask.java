/*
 * Calls ApiRequests.deleteJoke with the song's id and type off the UI thread and reports the
 * outcome to the handler as what.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class DeleteSongTask implements Runnable {
	
	private final Handler handler;
	final MySongListActivity songListActivity;
	private final int songId;
	private final int songType;
	
	DeleteSongTask(MySongListActivity songListActivity, Handler handler, int songId, int songType) {
		this.songListActivity = songListActivity;
		this.handler = handler;
		this.songId = songId;
		this.songType = songType;
	}

	public final void run() {
		
		Message msg=handler.obtainMessage();
		
		try{
			String jsonStr=ApiRequests.deleteJoke(songListActivity.self,songId,songType);
			
			JSONObject jsonObject=new JSONObject(jsonStr);
			
			String code=jsonObject.getString("code");				
			
			// Code "0" maps to 1 (deleted) and any other code to 0; a null or unparsable reply, or
			// a missing code, lands in the catch as -99.
			if("0".equals(code))
				msg.what=1;
			else
				msg.what=0;
			
		}catch(Exception e){
			
			msg.what=-99;
		}
		
		handler.sendMessage(msg);
		
	}
}
