/*
 * Click listener that passes the clicked view on to the comment activity's likeJoke and does
 * nothing else.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CommentVoteClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    CommentVoteClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.likeJoke(view);
    }

}
