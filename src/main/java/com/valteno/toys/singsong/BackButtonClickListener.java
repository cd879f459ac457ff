package com.valteno.toys.singsong;

import android.view.View;

/**
 * Stops the comment playing and closes the screen.
 */
final class BackButtonClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    BackButtonClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stopping first keeps the comment from playing on after the screen is gone.
        CommentReplyViewActivity.stopPlayAndFinish(activity);
    }

}
