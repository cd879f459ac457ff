/*
 * Opens a conversation when a contact row is tapped. It reads the row map and stores the user id
 * and a display title on the activity. It then starts a background mark-read call that reads that
 * stored id, and launches the single-thread message screen with id, device id, title, avatar and
 * sex as extras.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final MessageContactListViewActivity messageContactListViewActivity;

	ItemClickListener(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position is shifted down by one to index contacts, so position 0 is never mapped to
		// a contact. The map's userId must be a numeric String, or the cast or parseInt throws.
		HashMap<String, Object> map = (HashMap<String, Object>) messageContactListViewActivity.contacts.get(position - 1);
		messageContactListViewActivity.selectedIndex = Integer.parseInt((String) map.get("userId"));

		messageContactListViewActivity.threadTitle = (String) map.get("nickName");
		// Title fallback order: a non-blank nickname, trimmed and with line breaks removed,
		// otherwise the raw userName. A non-empty remarkName further down overrides both.
		if (messageContactListViewActivity.threadTitle == null || messageContactListViewActivity.threadTitle.trim().length() <= 0) {
			messageContactListViewActivity.threadTitle = (String) map.get("userName");
		} else {
			messageContactListViewActivity.threadTitle = messageContactListViewActivity.threadTitle.trim();
			// Only the exact "\n\r" pair and lone "\n" are removed. For example, "Ann\n\rLee"
			// becomes "AnnLee", while "Ann\r\nLee" keeps its \r and becomes "Ann\rLee".
			messageContactListViewActivity.threadTitle = messageContactListViewActivity.threadTitle.replaceAll("\n\r", "").replaceAll("\n", "");
		}
		final String remarkName = (String) map.get("remarkName");
		if (remarkName != null && !remarkName.equals("")) {
			messageContactListViewActivity.threadTitle = remarkName;
		}

		String userIcon = "";
		// Defaults are an empty avatar and sex 1 when the row lacks these keys; a present userSex
		// must parse as an int.
		int userSex = 1;
		if (map.get("userIcon") != null) {
			userIcon = map.get("userIcon").toString();
		}

		if (map.get("userSex") != null) {
			userSex = Integer.parseInt(map.get("userSex").toString());
		}

		// The thread starts after selectedIndex is set above, so the mark-read request uses the
		// tapped user. It runs alongside the new screen, and its result is not awaited.
		new Thread(new MessageContactMarkReadTask(this)).start();

		// 启动“对话线程”
		Intent intent = new Intent(messageContactListViewActivity.thisActivity, SingleThreadMessageViewActivity.class);
		intent.putExtra("userId", messageContactListViewActivity.selectedIndex);
		intent.putExtra("deviceId", messageContactListViewActivity.deviceId);
		intent.putExtra("nickName", messageContactListViewActivity.threadTitle);
		intent.putExtra("userIcon", userIcon);
		intent.putExtra("userSex", userSex);
		messageContactListViewActivity.startActivity(intent);
	}

}
