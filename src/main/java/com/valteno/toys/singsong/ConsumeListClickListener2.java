/*
 * Opens MyConsumeListActivity for the current joke with fromWhere 1, the joke id and item code
 * "1".
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class ConsumeListClickListener2 implements View.OnClickListener {
	final CommentViewActivity activity;

	ConsumeListClickListener2(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onClick(View view){
		Intent intent = new Intent(activity, MyConsumeListActivity.class);
		intent.putExtra("fromWhere", 1);
		intent.putExtra("jokeId", activity.jokeId);
		// Only this "1" differs from ConsumeAllClickListener, which passes "0" to the same screen
		// with identical other extras.
		intent.putExtra("itemCode", "1");
		activity.startActivity(intent);
	}
}
