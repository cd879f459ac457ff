/*
 * Forwards a profile tap to the owning adapter's listener as onProfileClick, with the stored
 * position and the tapped view itself.
 */
package com.valteno.toys.feed;

import android.view.View;

final class ProfileClickListener implements android.view.View.OnClickListener {
	final JokeSimpleAdapter owner;
    private final int position;

	ProfileClickListener(final JokeSimpleAdapter jokeSimpleAdapter,
			final int position) {
		this.owner = jokeSimpleAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		owner.listener.onProfileClick(position, view);
	}
}
