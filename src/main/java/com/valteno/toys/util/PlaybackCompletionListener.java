package com.valteno.toys.util;

import android.media.MediaPlayer;

/**
 * Puts AudioController back to the stopped state when its audio ends.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioController controller;

	PlaybackCompletionListener(AudioController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The order matches the failure path of AudioDownloadTask, so a finished track and a
		// failed start end in the same state.
		AudioController.clearPlaying(controller);
		AudioController.resetStatus(controller);
	}
}
