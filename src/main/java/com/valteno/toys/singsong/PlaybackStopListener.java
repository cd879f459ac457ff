/*
 * When a track ends, clears downloadFinished and sets the play state to 0 so PlayProgressTask
 * stops. The player is stopped but not released, so the next AudioDownloadPlayTask can reset and
 * reuse it.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final class PlaybackStopListener implements MediaPlayer.OnCompletionListener {
    final CommentReplyViewActivity activity;

    public PlaybackStopListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        activity.downloadFinished = false;
        CommentReplyViewActivity.setPlayState(activity, 0);
        if (mp != null) {
            mp.stop();
        }

    }

}
