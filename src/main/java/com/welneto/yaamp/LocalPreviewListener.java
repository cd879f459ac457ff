/*
 * Toggles the local preview of the recording on each click. The activity's localPlaying flag
 * decides between starting playback and stopping it, and the button swaps between its pause and
 * play icons to match.
 */
package com.welneto.yaamp;

import android.view.View;
import android.widget.ImageView;

import com.valteno.toys.singsong.R;

/**
 * Play/stop toggle for the local preview of the recording, shown by the button icon.
 */
final class LocalPreviewListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;
    private final ImageView previewButton;

    LocalPreviewListener(SongPlayerAndRecorderActivity activity, ImageView previewButton) {
        this.activity = activity;
        this.previewButton = previewButton;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set only after playLocalRecording returns. PreviewCompletionListener clears
        // it when the preview ends by itself.
        if (!activity.localPlaying) {
            activity.playLocalRecording(previewButton);
            previewButton.setImageResource(R.drawable.audio_pause_button);
            activity.localPlaying = true;
        } else {
            SongPlayerAndRecorderActivity.stopLocalPlaying(activity);
            previewButton.setImageResource(R.drawable.audio_play_button);
        }
    }
}
