/*
 * When local playback finishes, clears the activity's isPlayingLocal flag and sets the given
 * button back to the play image. It then stops and releases the player if the player still reports
 * that it is playing. Errors from that cleanup are logged and not rethrown.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

public final class LocalPlaybackCompletionListener implements
        MediaPlayer.OnCompletionListener {
    final SongListActivity activity;
    ImageView playButton;

    public LocalPlaybackCompletionListener(SongListActivity activity,
            ImageView btn) {
        this.activity = activity;
        playButton = null;
        playButton = btn;
    }

    public void onCompletion(MediaPlayer mp) {
        activity.isPlayingLocal = false;
        // The button passed to the constructor must not be null, because this line runs before the
        // try block.
        playButton.setImageResource(R.drawable.audio_play_button);
        try {
            if (mp != null) {
                // Stop and release run only when isPlaying returns true at this point.
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                }
            }
        } catch (Exception ex) {
            Log.e("OnLocalStoryPlayComplete:onCompletion()@SongListActivity",
                    null == ex.getMessage() ? "null" : ex.getMessage());
        }
    }
}
