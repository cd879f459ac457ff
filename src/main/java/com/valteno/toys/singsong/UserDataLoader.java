/*
 * Fetches the store item list on whatever thread runs it and posts the outcome to the handler. The
 * message carries what -1 for no reply or a "NODATA" or "ERROR" code, and 1 otherwise, with the
 * server's "msg" text in the bundle.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class UserDataLoader implements Runnable {
	final StoreView storeView;
	private final Handler handler;

	UserDataLoader(StoreView v, Handler h) {
		storeView = v;
		handler = h;
	}

	// 工作线程
	public final void run() {
		Message msg = handler.obtainMessage();
		String jsondata = ApiRequests.getStoreItemList(storeView.activity, false);
		Log.v("USER DATA", "" + jsondata);
		if (jsondata == null) {
			// A null reply sets what to -1 before parsing. Any exception during parsing is
			// swallowed, and the message is still sent as it stands.
			msg.what = -1;
		}

		try {
			JSONObject obj = new JSONObject(jsondata);
			String code = obj.getString("code");
			Log.v("DATA", code);
			if(code != null && (code.equals("NODATA") || code.equals("ERROR"))) {
				Bundle bundle = new Bundle();
				bundle.putString("msg", ""+obj.getString("msg"));
				msg.setData(bundle);
				msg.what = -1;
			} else {
				// Any code other than "NODATA" or "ERROR" counts as success here.
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("msg", ""+obj.getString("msg"));
				msg.setData(bundle);
			}
		} catch (Exception e) {
		}
		handler.sendMessage(msg);
	}
}
