/*
 * Posted after a reset load to select the last row of the message list; with no messages the index
 * is -1.
 */
package com.valteno.toys.singsong;

final class ScrollToBottomTask implements Runnable {
	
	final ThreadMessagesLoadHandler owner;
	
	ScrollToBottomTask(ThreadMessagesLoadHandler p) {
		owner = p;
	}

	@Override
	public void run() {
		owner.activity.messageList.setSelection(owner.activity.messages.size() - 1);
	}

}
