/*
 * Applies a contact list load result on the main thread. For what 1 it shows a success toast,
 * rebuilds the rows from nested bundles keyed "0", "1", "2" and so on, replaces the activity's
 * contacts and notifies the adapter. For what 2 it shows a no-content toast, and any other value
 * shows a failure toast. Every branch ends the pull-to-refresh state.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

final class PageHandler extends Handler {

	final MessageContactListViewActivity messageContactListViewActivity;

	PageHandler(MessageContactListViewActivity messageContactListViewActivity) {
		this.messageContactListViewActivity = messageContactListViewActivity;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) { // 上传成功
			Toast.makeText(messageContactListViewActivity.thisActivity, messageContactListViewActivity.getResources().getText(R.string.toast_upload_data_completed),
					Toast.LENGTH_LONG).show();
			ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> rowMap;
			Bundle bundle = message.getData();
			if (bundle != null) {
				int i = 0;
				// Reads consecutive keys until the first missing one, so rows must be numbered
				// without gaps; for example, keys "0", "1", "3" yield only two rows.
				while(true) {
					Bundle rowBundle = bundle.getBundle("" + i);
					if( rowBundle == null ){
						break;
					}
					rowMap = new HashMap<String,Object>();
					// Values are copied with whatever type the bundle holds; ItemClickListener
					// later casts userId, nickName and remarkName to String.
					rowMap.put("userName", rowBundle.get("userName"));
					rowMap.put("userSex", rowBundle.get("userSex"));
					rowMap.put("total", rowBundle.get("total"));
					rowMap.put("nickName", rowBundle.get("nickName"));
					rowMap.put("remarkName", rowBundle.get("remarkName"));
					rowMap.put("unread", rowBundle.get("unread"));
					rowMap.put("userId", rowBundle.get("userId"));
					rowMap.put("userIcon", rowBundle.get("userIcon"));
					rowMap.put("latest", rowBundle.get("latest"));
					rowMap.put("content", rowBundle.get("content"));
					rowMap.put("vip", rowBundle.get("vip"));
					rowMap.put("payed", rowBundle.get("payed"));
					rowMap.put("world", rowBundle.get("world"));
					dataList.add(rowMap);
					i++;
				}
			}
			// contacts is cleared only on success, but then even when no rows arrived, which
			// leaves the list empty.
			messageContactListViewActivity.contacts.clear();
			for (int i = 0; i < dataList.size(); i++) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) dataList.get(i);
				messageContactListViewActivity.contacts.add(map);
			}
			messageContactListViewActivity.adapter.notifyDataSetChanged();
		} else if (message.what == 2) {
			Toast.makeText(messageContactListViewActivity.thisActivity, messageContactListViewActivity.getResources().getText(R.string.no_comment), Toast.LENGTH_LONG).show();
		} else { // 上传失败
			Toast.makeText(messageContactListViewActivity.thisActivity, messageContactListViewActivity.getResources().getText(R.string.toast_upload_data_fail),
					Toast.LENGTH_LONG).show();
		}
		messageContactListViewActivity.listView.onRefreshComplete();
	}

}
