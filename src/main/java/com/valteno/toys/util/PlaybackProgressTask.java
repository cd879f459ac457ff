/*
 * Polls the controller's MediaPlayer on a background thread every 200 ms while the shared play
 * status is 1. onProgressUpdate then moves the controller's progress bar to each position on the
 * main thread.
 */
package com.valteno.toys.util;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Posts the playing position of AudioController every 200 ms while it is playing.
 */
final class PlaybackProgressTask extends AsyncTask<String, Integer, String> {
	final AudioController controller;

	PlaybackProgressTask(AudioController controller) {
		this.controller = controller;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// The loop ends on cancel, a status change, a dropped player or the position reaching
			// the duration. An exception, such as an interrupted sleep, also ends it and is only
			// logged.
			while (!isCancelled() && AudioController.playStatus == 1 && controller.mediaPlayer != null
					&& controller.mediaPlayer.getCurrentPosition() < controller.mediaPlayer.getDuration()) {
				publishProgress(controller.mediaPlayer.getCurrentPosition());
				Thread.sleep(200L);
			}
		} catch (Exception e) {
			Log.e("PlaybackProgressTask", e.getMessage() == null ? "null" : e.getMessage());
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (controller.progressBar != null) {
			controller.progressBar.setProgress(progress[0]);
		}
	}
}
