/*
 * Opens the reply view for a tapped comment row by fetching that row's data from the activity's
 * reply list.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentViewActivity activity;

	CommentItemClickListener(CommentViewActivity activityPara) {
		activity = activityPara;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View item, int position, long id){
		// Subtracting 1 assumes one row sits above the first reply, so position 3 reads replyList
		// index 2.
		HashMap<String, Object> data = activity.replyList.get(position - 1);
		activity.openReplyView(data);
	}
}
