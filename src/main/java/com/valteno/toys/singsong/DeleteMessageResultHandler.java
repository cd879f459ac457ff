/*
 * Main-thread handler for the delete result. When what is 1 it removes the row from the activity's
 * message list and refreshes the adapter; any other code, including 0 and -99, only shows a
 * failure toast.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

final class DeleteMessageResultHandler extends Handler {
	
	final SingleThreadMessageViewActivity activity;
	private final AdapterView.AdapterContextMenuInfo menuInfo;
	
	DeleteMessageResultHandler(SingleThreadMessageViewActivity a, AdapterView.AdapterContextMenuInfo info) {
		activity = a;
		menuInfo = info;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The subtraction treats list position 0 as a header row, so position 3 removes
			// messages index 2.
			activity.messages.remove(menuInfo.position - 1);
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(
					activity.activity,
					R.string.fav_delete_success,
					Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(
					activity.activity,
					R.string.fav_delete_failed,
					Toast.LENGTH_SHORT).show();
	}

}
