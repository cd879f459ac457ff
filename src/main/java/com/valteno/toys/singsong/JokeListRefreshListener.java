/*
 * Reloads the joke list when pull-to-refresh fires, passing true along with the activity's current
 * userId and lastResult.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class JokeListRefreshListener implements OnRefreshListener {

	final UserJokeListActivity jokeListActivity;

	JokeListRefreshListener(UserJokeListActivity v) {
		jokeListActivity = v;
	}

	public final void onRefresh() {
		jokeListActivity.doUpdateStoryList(true, jokeListActivity.userId, jokeListActivity.lastResult);
	}
}
