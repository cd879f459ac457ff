package com.valteno.toys.singsong;

import android.view.View;

/**
 * Loads the next page of the song list on every click.
 */
final class SongListButtonListener implements View.OnClickListener {
	
	final MySongListActivity activity;

	SongListButtonListener(MySongListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		
		MySongListActivity.loadNextPage(activity);
	}
}
