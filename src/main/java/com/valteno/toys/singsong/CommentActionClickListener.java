/*
 * Click listener that hands every click to the comment activity's toggleJokePlay and does nothing
 * else itself.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CommentActionClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    CommentActionClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.toggleJokePlay();
    }

}
