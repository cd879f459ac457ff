package com.valteno.toys.singsong;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Loads the next page of the favourites list on every click.
 */
final class FavSongListFirstActionClickListener implements OnClickListener {

	final MyFavSongListActivity activity;
	

	FavSongListFirstActionClickListener(MyFavSongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyFavSongListActivity.loadNextPage(activity);
	}

}
