package com.valteno.toys.singsong;

import android.view.View;

/**
 * A click on the footer reloads the joke list through UserJokeListActivity.loadNextPage.
 */
final class JokeListFooterListener implements View.OnClickListener {

    JokeListFooterListener(UserJokeListActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        UserJokeListActivity.loadNextPage(activity);
    }
    final UserJokeListActivity activity;
}
