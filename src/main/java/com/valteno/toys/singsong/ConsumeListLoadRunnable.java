/*
 * Fetches one page of records through activity.fetchRecords on whatever thread runs it, then sends
 * the filled Message to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class ConsumeListLoadRunnable implements Runnable {

	final MyConsumeListActivity activity;

	private final Handler handler;

	private final boolean isRefresh;	

	private final int page;		

	ConsumeListLoadRunnable(MyConsumeListActivity activity, Handler handler, boolean isRefresh, int page) {
		this.activity = activity;
		this.handler = handler;
		this.isRefresh = isRefresh;
		this.page = page;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		int initPage = activity.initialPage;	
		// A refresh always asks for page 1; otherwise it asks for the page after initialPage, so 2
		// becomes 3.
		int targetPage = 
				!isRefresh?activity.initialPage+1:1;
		
		activity.fetchRecords(targetPage, msg);
		handler.sendMessage(msg);
	}

}
