/*
 * Calls release on the MyFavSongListActivity it was built with whenever its view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

final class FavSongListReleaseClickListener implements OnClickListener {

	final MyFavSongListActivity activity;	

	FavSongListReleaseClickListener(MyFavSongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.release();
	}

}
