/*
 * Runs when the preview player finishes and puts the preview controls back to idle. It clears the
 * activity's localPlaying flag and shows the play icon, so the next click on LocalPreviewListener
 * starts playback again.
 */
package com.welneto.yaamp;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.valteno.toys.singsong.R;

/**
 * Resets the preview flag and button icon when the local preview ends.
 */
final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongPlayerAndRecorderActivity activity;
    private final ImageView previewButton;

    PreviewCompletionListener(SongPlayerAndRecorderActivity activity, ImageView previewButton) {
        this.activity = activity;
        this.previewButton = previewButton;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.localPlaying = false;
        previewButton.setImageResource(R.drawable.audio_play_button);
    }
}
