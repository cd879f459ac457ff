/*
 * Toggles local playback using the activity's shared isPlayingLocal flag: when idle it plays and
 * shows the pause icon, when playing it stops and shows the play icon.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageView;

final class LocalPlayToggleListenerTwo implements View.OnClickListener {
    final SongListActivity activity;

    private final ImageView playButton;

    LocalPlayToggleListenerTwo(SongListActivity activity, ImageView playButton) {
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
            // The flag is cleared before stopLocal runs, while the start branch sets it only after
            // play has returned.
            activity.isPlayingLocal = false;
            activity.stopLocal();
            playButton.setImageResource(R.drawable.audio_play_button);
        }
    }
}
