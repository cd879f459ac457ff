/*
 * The activity is passed as an argument to the static MyFollowerListActivity.loadNextPage rather
 * than called as an instance method.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Hands clicks on to the activity's loadNextPage.
 */
final class FollowerListActionClickListener implements OnClickListener {

	final MyFollowerListActivity activity;

	FollowerListActionClickListener(MyFollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyFollowerListActivity.loadNextPage(activity);
	}

}
