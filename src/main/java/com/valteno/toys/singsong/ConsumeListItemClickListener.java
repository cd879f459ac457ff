package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.util.HashMap;

/**
 * Opens the profile of the other party in a consume record; records whose transType is not 3 or 4
 * are ignored.
 */
final class ConsumeListItemClickListener implements OnItemClickListener {

	final MyConsumeListActivity activity;

	ConsumeListItemClickListener(MyConsumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, //The AdapterView where the click happened.
			View view, //The view within the AdapterView that was clicked.
			int position, //The position of the view in the adapter.
			long id //The row id of the item that was clicked.
	) {
		// Position 0 is the list header, so row n maps to dataList index n-1; clicks on the
		// header or the footer have no record and are ignored.
		if (position < 1 || position > activity.dataList.size()) {
			return;
		}
		HashMap<String, Object> consumeItem = (HashMap<String, Object>) activity.dataList.get(position - 1);
		Intent i;
		int fromUserId;
		int transType = Integer.parseInt(consumeItem.get("transType").toString());
		switch (transType) {

		case 3:
			i = new Intent(activity.self, UserProfileActivity.class);
			fromUserId = 0;
			try{
				// A missing or non-numeric fromUserId leaves the id at 0.
				fromUserId = Integer.parseInt(consumeItem.get("fromUserId").toString());
			}
			catch(Exception e){
			}
			i.putExtra("userId", fromUserId);
			activity.startActivity(i);				
			break;

		case 4:
			i = new Intent(activity.self, UserProfileActivity.class);
			fromUserId = 0;
			try{
				fromUserId = Integer.parseInt(consumeItem.get("fromUserId").toString());
			}
			catch(Exception e){
			}			
			// If the current user sent the record, show the receiver instead; a bad toUserId here
			// throws out of the click.
			if (SingSongMainActivity.activity.getUserId() == fromUserId) {
				fromUserId = Integer.parseInt(consumeItem.get("toUserId")
						.toString());
			}
			i.putExtra("userId", fromUserId);
			activity.startActivity(i);				
			break;
			
		default:
			break;
		}
	}

}
