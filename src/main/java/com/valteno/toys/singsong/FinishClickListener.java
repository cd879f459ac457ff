/*
 * Finishes the MoreLayoutActivity passed to the constructor whenever the bound view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	FinishClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();		
	}

}
