package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Hands clicks on to the activity's first action.
 */
final class FavSongListFirstActionClickListener implements OnClickListener {

	final MyFavSongListActivity activity;
	

	FavSongListFirstActionClickListener(MyFavSongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.performFirstAction();
	}

}
