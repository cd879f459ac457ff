/*
 * Callback for play and profile taps on a row, given the row position and a view.
 */
package com.valteno.toys.feed;

import android.view.View;

public interface ItemEventCallback {
	void onPlayClick(int position, View paramView);
	
	void onProfileClick(int position, View paramView);
}
