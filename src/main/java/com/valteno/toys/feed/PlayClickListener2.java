/*
 * Forwards a play-button click to the adapter's playClickCallback. It passes the row position and
 * the row view captured at bind time, not the clicked view.
 */
package com.valteno.toys.feed;

import android.view.View;

final class PlayClickListener2 implements View.OnClickListener {

	PlayClickListener2(JokeListAdapter adapter, int position, View view) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	private final int position;
	private final View view;
	final JokeListAdapter adapter;

	@Override
	public final void onClick(View v) {
		adapter.playClickCallback.onPlayClick(position, view);
	}
}
