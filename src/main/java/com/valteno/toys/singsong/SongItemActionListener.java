/*
 * Adapter row callback that passes play-button and profile-icon taps, with the row position and
 * view, to the matching click methods on SongListActivity.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class SongItemActionListener implements com.valteno.toys.feed.ItemEventCallback {
	final SongListActivity activity;
	
	SongItemActionListener(SongListActivity a) {
		activity = a;
	}
	
	public void onPlayClick(int position, View rowView) {
		activity.clickPlayButtonAtPosition(position, rowView);
	}
	
	public void onProfileClick(int position, View rowView) {
		activity.clickProfileIconAtPosition(position, rowView);
	}
}
