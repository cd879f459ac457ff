package com.valteno.toys.singsong;

import android.view.View;

/**
 * A click on the footer reloads the joke list through UserJokeListActivity.reloadJokes.
 */
final class JokeListFooterListener implements View.OnClickListener {

    JokeListFooterListener(UserJokeListActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        UserJokeListActivity.reloadJokes(activity);
    }
    final UserJokeListActivity activity;
}
