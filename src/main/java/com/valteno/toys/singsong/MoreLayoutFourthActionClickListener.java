/*
 * Forwards each click to the static MoreLayoutActivity.openRule, passing the activity given to the
 * constructor.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreLayoutFourthActionClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	MoreLayoutFourthActionClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MoreLayoutActivity.openRule(activity);
	}

}
