/*
 * Fetches via ApiRequests.getMyStoreItemList using the tool box's itemType and always sends
 * exactly one message to the handler, whatever happens.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

/**
 * Fetches the user's own tools off the UI thread and passes "msg" and "kbBalance" to the
 * handler.
 */
final class DashboardLoadTask implements Runnable {
	
	private final Handler handler;
	final MyToolBoxView toolBoxView;
	
	DashboardLoadTask(MyToolBoxView toolBoxView, Handler handler) {
		this.toolBoxView = toolBoxView;
		this.handler = handler;
	}

	public final void run() {
		Message msg = handler.obtainMessage();
		
		// A null result sets what to -1; the JSONObject constructor then throws, the catch
		// swallows it, and -1 is sent with no data.
		String result = ApiRequests.getMyStoreItemList(toolBoxView.activity, toolBoxView.itemType);
		
		if(result==null){
			msg.what = -1;
		}
		
		try{
			
			JSONObject jsonObject = new JSONObject(result);
			
			String code = jsonObject.getString("code");
			
			Log.v("DATA", code);
			
			// NODATA and ERROR both report -1 and carry only msg, with no kbBalance.
			if(code!=null&&(code.equals("NODATA")||code.equals("ERROR"))){
				Bundle bundle = new Bundle();
				bundle.putString("msg", jsonObject.getString("msg"));
				msg.setData(bundle);
				msg.what = -1;
			}
			else{
				msg.what = 1;
				
				Bundle bundle = new Bundle();
				bundle.putString("msg", jsonObject.getString("msg"));
				bundle.putString("kbBalance", jsonObject.getString("kbBalance"));
				msg.setData(bundle);
			}
			
		}catch(Exception e) {
			
		}
		
		// If parsing fails before what is assigned, the message keeps what 0 from obtainMessage
		// and has no data.
		handler.sendMessage(msg);
	}
}
