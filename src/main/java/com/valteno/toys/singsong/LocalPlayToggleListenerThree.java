/*
 * Play/pause toggle for local playback keyed on the activity's shared isPlayingLocal flag: one
 * click plays and shows the pause icon, the next stops and shows the play icon.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageView;

final class LocalPlayToggleListenerThree implements View.OnClickListener {
    final SongListActivity activity;

    private final ImageView playButton;

    LocalPlayToggleListenerThree(SongListActivity activity, ImageView playButton) {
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
            // The flag is cleared before stopLocal runs; on the start path it is set only after
            // play returns.
            activity.isPlayingLocal = false;
            activity.stopLocal();
            playButton.setImageResource(R.drawable.audio_play_button);
        }
    }
}
