/*
 * Opens MyConsumeListActivity for the current joke with fromWhere 1, the joke id and item code
 * "0".
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class ConsumeAllClickListener implements View.OnClickListener {
	final CommentViewActivity activity;

	ConsumeAllClickListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onClick(View view){
		Intent intent = new Intent(activity, MyConsumeListActivity.class);
		intent.putExtra("fromWhere", 1);
		intent.putExtra("jokeId", activity.jokeId);
		// Item code "0" is the only difference from ConsumeListClickListener2, which sends "1"
		// with the same other extras.
		intent.putExtra("itemCode", "0");
		activity.startActivity(intent);
	}
}
