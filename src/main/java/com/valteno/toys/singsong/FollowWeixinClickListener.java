/*
 * Opens the FollowWeixinView screen on click, building the Intent from the activity's thisActivity
 * context and starting it through the activity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class FollowWeixinClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	FollowWeixinClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.thisActivity, FollowWeixinView.class);
		activity.startActivity(i);		
	}

}
