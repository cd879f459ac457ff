package com.valteno.toys.singsong;

import android.view.View;

/**
 * Toggles the list element in the activity on every click.
 */
final class SongListButtonListener implements View.OnClickListener {
	
	final MySongListActivity activity;

	SongListButtonListener(MySongListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		
		activity.toggleListElement();
	}
}
