package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * The listener whose task is to show my follower list after clicks
 */
final class ShowFollowerListTwoClickListener implements View.OnClickListener {

    /**
     * Held so a click can read the user id of the profile page.
     */
    final UserProfileActivity host;

    ShowFollowerListTwoClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, MyFollowerListActivity.class);
        // fromWhere 2 tells the follower list which of the two lists to show; the sibling listener
        // sends 1 for the other one.
        intent.putExtra("fromWhere", 2);
        intent.putExtra("userId", host.userId);
        host.startActivity(intent);
    }

}
