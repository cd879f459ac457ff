/*
 * Forwards a tap on the play control to the owning adapter's listener as onPlayClick, passing the
 * stored position and the view captured at construction rather than the tapped view.
 */
package com.valteno.toys.feed;

import android.view.View;

final class PlayClickListener implements android.view.View.OnClickListener {
	final JokeSimpleAdapter owner;
    private final int position;
    private final View playView;

	PlayClickListener(final JokeSimpleAdapter jokeSimpleAdapter, final int position,
			final View playView) {
		this.owner = jokeSimpleAdapter;
		this.position = position;
		this.playView = playView;
	}

	@Override
	public final void onClick(final View view) {
		owner.listener.onPlayClick(position, playView);
	}
}
