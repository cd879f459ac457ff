/*
 * When a track ends, sets the reply activity's play state to 0, which ends PlayProgressTask's
 * polling. It then stops and releases the player, so the next play's reset() fails and a new
 * player is made.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CommentReplyViewActivity activity;

    public PlaybackCompletionListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        CommentReplyViewActivity.setPlayState(activity, 0);
        if (mp != null) {
            mp.stop();
            mp.release();
        }
    }

}
