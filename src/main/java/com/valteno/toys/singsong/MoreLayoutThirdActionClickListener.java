/*
 * Forwards each click to the static MoreLayoutActivity.openAbout, passing the activity given to
 * the constructor.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreLayoutThirdActionClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	MoreLayoutThirdActionClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MoreLayoutActivity.openAbout(activity);
	}

}
