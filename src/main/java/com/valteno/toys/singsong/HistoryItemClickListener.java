/*
 * Opens UserProfileActivity for the tapped history row and passes that row's userId as an int
 * extra.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class HistoryItemClickListener implements
		AdapterView.OnItemClickListener {

	final SevralHistoryListActivity activity;
	
	HistoryItemClickListener(SevralHistoryListActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		HashMap<String, Object> item = activity.items.get(position - 1);
		
		// Both world ids are parsed here, so a non-numeric value in the row or from getWorldId
		// throws NumberFormatException before the profile screen opens.
		int worldId = Integer.parseInt(((HashMap<String, Object>)item).get("worldId").toString());
		int userWorldId = Integer.parseInt(((NbbBaseActivity)activity.activity).getWorldId());
		Intent intent = new Intent(activity.activity, UserProfileActivity.class);
		// The row's userId string is parsed and stored as an int extra under the key userId.
		intent.putExtra("userId",Integer.parseInt(((HashMap<String, Object>)item).get("userId").toString()));
		activity.startActivity(intent);
	}

}
