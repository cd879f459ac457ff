/*
 * Opens MyToolBoxView for the current song only when the user is logged in. It passes the song id,
 * user id, nickname and item type 2.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenToolBoxClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    OpenToolBoxClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The login check uses getUserId(), while the extra below sends the userId field.
        int userId = activity.getUserId();
        if (userId <= 0) {
            Toast.makeText(activity.activityContext, R.string.must_login, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = new Intent(activity.activityContext, MyToolBoxView.class);
        // jokeId is held as a string and parsed here, e.g. "42" becomes 42. A value that is not a
        // whole number throws NumberFormatException.
        intent.putExtra("jokeId", Integer.parseInt(activity.jokeId));
        intent.putExtra("userId", activity.userId);
        intent.putExtra("nickName", activity.nickName);
        intent.putExtra("itemType", 2);
        activity.startActivity(intent);
    }

}
