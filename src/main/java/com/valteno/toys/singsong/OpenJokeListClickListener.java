package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * The listener whose task is to open joke list for the target user
 */
final class OpenJokeListClickListener implements View.OnClickListener {

    /**
     * Held so a click can read the user id and nickname the profile page is showing.
     */
    final UserProfileActivity host;

    OpenJokeListClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The target page receives the shown user's id and nickname, so it lists that user's jokes
        // and not the signed-in user's.
        Intent intent = new Intent(host.activity, UserJokeListActivity.class);
        intent.putExtra("userId", host.userId);
        intent.putExtra("nickName", host.nickName);
        host.startActivity(intent);
    }

}
