/*
 * Finishes the MyFollowerListActivity given to the constructor when its view is clicked, closing
 * that list screen.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class FollowerListFinishClickListener implements OnClickListener {

	final MyFollowerListActivity activity;

	FollowerListFinishClickListener(MyFollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
