/*
 * Click listener that, on any click, passes its stored AboutVipActivity to the static
 * finishWithResult helper.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class AboutVipCloseListener implements View.OnClickListener {
	AboutVipCloseListener(AboutVipActivity abAct) {
		activity = abAct;
	}

	public final void onClick(View v) {
		AboutVipActivity.finishWithResult(activity);
	}

	final AboutVipActivity activity;
}
