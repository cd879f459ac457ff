/*
 * Finishes the MyConsumeListActivity passed to the constructor whenever the view this listener is
 * bound to is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class ConsumeListFinishClickListener implements OnClickListener {

	final MyConsumeListActivity activity;

	ConsumeListFinishClickListener(MyConsumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
