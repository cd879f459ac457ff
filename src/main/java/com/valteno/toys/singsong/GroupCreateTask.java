/*
 * Sends the group name and description to the server on a worker thread. The raw reply text is
 * forwarded in a Bundle under "ret" to the handler, which GroupCreateResultHandler reads; no
 * parsing happens here.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class GroupCreateTask implements Runnable {

	final GroupCreateView groupCreateView;

	private final Handler handler;

	private final String groupDesc;
	private final String groupName;

	GroupCreateTask(GroupCreateView groupCreateView, final String groupName, final String groupDesc, final Handler handler) {
		this.groupCreateView = groupCreateView;
		this.groupName = groupName;
		this.groupDesc = groupDesc;
		this.handler = handler;
	}

	public final void run() {
		final String responseText = ApiRequests.createKgroup(groupCreateView.createView, groupName, groupDesc);
		final Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("ret", responseText);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
