/*
 * Applies the result of a contact delete. A what of 1 removes the long-pressed row from
 * activity.contacts, refreshes the adapter and shows a success toast; any other value only shows a
 * failure toast.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

final class ContactDeleteHandler extends Handler {

	final MessageContactListViewActivity activity;
	
	/**
	 * Context menu info captured when the menu opened; its position locates the row to remove.
	 */
	private final AdapterView.AdapterContextMenuInfo info;

	ContactDeleteHandler(MessageContactListViewActivity activity, AdapterView.AdapterContextMenuInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void handleMessage(Message msg) {
		int saveResult = msg.what;
		if(saveResult == 1){
			// Position 0 is the list's refresh header.
			activity.contacts.remove(info.position - 1);
			activity.adapter.notifyDataSetChanged();						
			Toast.makeText(activity.thisActivity, R.string.fav_delete_success, Toast.LENGTH_SHORT).show();	
		}
		else{
			Toast.makeText(activity.thisActivity, R.string.fav_delete_failed, Toast.LENGTH_SHORT).show();
		}		
	}

}
