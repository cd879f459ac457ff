/*
 * Callbacks for a row's play and profile taps, given the row position and the tapped view.
 */
package com.valteno.toys.feed;

import android.view.View;

public interface ProfileActionListener
{
	void onPlayClick(int position, View view);

	void onProfileClick(int position, View view);
}
