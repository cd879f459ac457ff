/*
 * Handles the screen's back button: it stops the player service's playback, cancels the recording
 * countdown, then finishes the screen.
 */
package com.welneto.yaamp;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;

    BackButtonListener(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.playerService.stopPlaying();
        activity.stopCountdown();
        activity.activity.finish();
    }
}
