/*
 * Play/pause toggle for local playback, driven by the activity's shared isPlayingLocal flag: a
 * click starts playback and shows the pause icon, or stops it and shows the play icon.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageView;

final class LocalPlayToggleListener implements View.OnClickListener {
    final SongListActivity activity;

    private final ImageView playButton;

    LocalPlayToggleListener(SongListActivity activity, ImageView playButton) {
        this.activity = activity;
        this.playButton = playButton;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.isPlayingLocal) {
            activity.play(playButton);
            playButton.setImageResource(R.drawable.audio_pause_button);
            activity.isPlayingLocal = true;
        } else {
            // The flag is cleared before stopLocal runs, whereas on start it is set only after
            // play returns.
            activity.isPlayingLocal = false;
            activity.stopLocal();
            playButton.setImageResource(R.drawable.audio_play_button);
        }
    }
}
