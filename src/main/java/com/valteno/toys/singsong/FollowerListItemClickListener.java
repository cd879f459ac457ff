package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

/**
 * Opens the profile of the clicked follower.
 */
final class FollowerListItemClickListener implements OnItemClickListener {

	final MyFollowerListActivity activity;

	FollowerListItemClickListener(MyFollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, //The AdapterView where the click happened.
			View view, //The view within the AdapterView that was clicked.
			int position, //The position of the view in the adapter.
			long id //The row id of the item that was clicked.
			) {
		// Row index is shifted by one for the list header; a userId that is not a number throws.
		HashMap<String, Object> feedItem = (HashMap<String, Object>) activity.dataList.get(position - 1);				
		Intent i = new Intent(activity.self, UserProfileActivity.class);	
		i.putExtra("userId", Integer.parseInt(feedItem.get("userId").toString()));
		activity.startActivity(i);		
	}

}
