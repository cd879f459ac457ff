/*
 * Calls release on the MySongListActivity it was built with whenever its view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class SongListReleaseClickListener implements OnClickListener {

	final MySongListActivity activity;	

	SongListReleaseClickListener(MySongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.release();
	}

}
