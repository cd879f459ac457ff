/*
 * Forwards each click to the static MyConsumeListActivity.loadNextPage, passing the activity this
 * listener was built with.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class ConsumeListSecondActionClickListener implements OnClickListener {

	final MyConsumeListActivity activity;

	ConsumeListSecondActionClickListener(MyConsumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyConsumeListActivity.loadNextPage(activity);
	}

}
