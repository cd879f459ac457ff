/*
 * Switches the contact list filter when a radio button is checked. The unread button sets
 * pageNumber to 1 and the all button sets it to 0, then the list is reloaded.
 */
package com.valteno.toys.singsong;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	RadioCheckedListener(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button ids are looked up on each change. A checkedId that matches neither button
		// leaves pageNumber unchanged but still reloads.
		if (checkedId == messageContactListViewActivity.thisActivity.findViewById(R.id.rBtnUnreadMsg).getId()) {
			// 未读对话
			messageContactListViewActivity.pageNumber = 1;
		} else if (checkedId == messageContactListViewActivity.thisActivity.findViewById(R.id.rBtnAllMsg).getId()) {
			// 全部对话
			messageContactListViewActivity.pageNumber = 0;
		}
		messageContactListViewActivity.loadPage(10);
	}

}
