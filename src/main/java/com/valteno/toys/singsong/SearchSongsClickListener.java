/*
 * Opens SearchSongsListActivity on each click, building the Intent from the activity's
 * thisActivity context and starting it through the activity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SearchSongsClickListener implements OnClickListener {

	final MoreLayoutActivity activity;

	SearchSongsClickListener(MoreLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.thisActivity, SearchSongsListActivity.class);
		activity.startActivity(i);		
	}

}
