/*
 * When a track ends, marks the reply activity as not playing, puts the play icon back, and stops
 * and releases the finished player.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;
import android.widget.ImageView;

public final class PlayButtonResetListener implements MediaPlayer.OnCompletionListener {
    final CommentReplyViewActivity activity;

    ImageView playButton = null;

    public PlayButtonResetListener(CommentReplyViewActivity activity,
            ImageView iconView) {
        this.activity = activity;
        this.playButton = iconView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.isPlaying = false;
        playButton.setImageResource(R.drawable.audio_play_button);
        if (mp != null) {
            // After release() this MediaPlayer cannot be used again, so the next playback needs a
            // new one.
            mp.stop();
            mp.release();
        }
    }

}
