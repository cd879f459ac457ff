/*
 * Click listener that calls the activity's stopAndFinish and reloads nothing.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final CommentViewActivity activity;

	RefreshClickListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onClick(View view){
		activity.stopAndFinish();
	}
}
