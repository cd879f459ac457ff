/*
 * Fetches one page of followers through activity.fetchRecords on whatever thread runs it, then
 * sends the filled Message to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class FollowerListLoadRunnable implements Runnable {

	final MyFollowerListActivity activity;

	private final Handler handler;

	private final boolean isRefresh;	

	private final int page;		

	FollowerListLoadRunnable(MyFollowerListActivity activity, Handler handler, boolean isRefresh, int page) {
		this.activity = activity;
		this.handler = handler;
		this.isRefresh = isRefresh;
		this.page = page;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		int initPage = activity.initialPage;	
		// A refresh always asks for page 1; otherwise it asks for the page after initialPage, so 1
		// becomes 2.
		int targetPage = 
				!isRefresh?activity.initialPage+1:1;
		
		activity.fetchRecords(targetPage, msg);
		handler.sendMessage(msg);
	}

}
