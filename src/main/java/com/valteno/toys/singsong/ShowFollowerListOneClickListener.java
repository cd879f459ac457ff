package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * The listener whose task is to show my follower list after clicks
 */
final class ShowFollowerListOneClickListener implements View.OnClickListener {

    /**
     * Held so a click can read the user id of the profile page.
     */
    final UserProfileActivity host;

    ShowFollowerListOneClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, MyFollowerListActivity.class);
        // fromWhere 1 picks the other follower list from the one the sibling listener opens with
        // 2.
        intent.putExtra("fromWhere", 1);
        intent.putExtra("userId", host.userId);
        host.startActivity(intent);
    }

}
