/*
 * Forwards each click to the static MoreLayoutActivity.openSettings, passing the activity given to
 * the constructor.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreLayoutSecondActionClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	MoreLayoutSecondActionClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MoreLayoutActivity.openSettings(activity);
	}

}
