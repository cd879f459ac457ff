/*
 * Calls release() on the joke list activity when the attached view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class JokeListReleaseListener implements View.OnClickListener {
	final UserJokeListActivity jokeListActivity;

	JokeListReleaseListener(UserJokeListActivity v) {
		jokeListActivity = v;
	}

	public final void onClick(View v) {
		jokeListActivity.release();
	}
}
