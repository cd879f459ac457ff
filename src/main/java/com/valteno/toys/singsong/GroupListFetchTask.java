/*
 * Fetches a page of groups on a worker thread and passes the raw reply in a Bundle under "ret" to
 * the handler, where GroupListLoadHandler parses it.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class GroupListFetchTask implements Runnable {

	final GroupListView groupListView;

	private final int groupId;

	private final Handler handler;

	GroupListFetchTask(GroupListView groupListView, int groupId, Handler handler) {
		this.groupListView = groupListView;
		this.groupId = groupId;
		this.handler = handler;
	}

	public final void run() {
		// The first numeric argument is fixed at 25, the constructor's groupId is passed alongside
		// it, and the response is forwarded unchecked.
		final String responseText = ApiRequests.getKgroupList(groupListView.activity, 25, groupId);
		final Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("ret", responseText);
		message.setData(bundle);
		handler.sendMessage(message);
	}

}
