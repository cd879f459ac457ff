/*
 * Forwards each click to the static MoreLayoutActivity.shareThisSoftware, passing the activity
 * given to the constructor.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreLayoutFirstActionClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	MoreLayoutFirstActionClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MoreLayoutActivity.shareThisSoftware(activity);
	}

}
