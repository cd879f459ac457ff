/*
 * Completion handler for the player that AudioPlayTask2 starts. It clears the activity's
 * isStopLoadTheAudioFile flag, calls setPlayStatus(0) and stops the player. The player is not
 * released, and AudioPlayTask2 resets it before the next track.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final SongListActivity activity;

    public PlaybackCompletionListener2(SongListActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        activity.isStopLoadTheAudioFile = false;

        activity.setPlayStatus(0);

        // 到了最后面关闭掉
        if (mp != null) {
            mp.stop();
        }
    }
}
