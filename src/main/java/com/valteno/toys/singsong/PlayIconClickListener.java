package com.valteno.toys.singsong;

import android.view.View;

/**
 * Plays or stops the comment when its play icon is clicked.
 */
final class PlayIconClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    PlayIconClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity's static playJoke decides whether this click plays or stops.
        CommentReplyViewActivity.playJoke(activity);
    }

}
