/*
 * Calls ApiRequests.deleteUserFavorite on the thread that runs it and reports the outcome as
 * msg.what. The value is 1 when the API returns "1", 0 for any other reply, and -99 if the call
 * throws.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class FavSongDeleteRunnable implements Runnable {

	final MyFavSongListActivity activity;
	
	private final Handler handler;
	
	private final String favId;
	
	private final String userId;

	FavSongDeleteRunnable(MyFavSongListActivity activity, Handler handler_, String favId_, String userId_) {
		this.activity = activity;
		this.handler = handler_;
		this.favId = favId_;
		this.userId = userId_;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		try {
		    String result;
		    result = ApiRequests.deleteUserFavorite(activity.self, favId, userId);	
			if ("1".equals(result)) {
				msg.what = 1;
			} else {
				msg.what = 0;
			}
		}
		catch(Exception e){
			msg.what = -99;
		}
		// The message is sent on every path, so the handler hears back even after an exception.
		handler.sendMessage(msg);
	}

}
