/*
 * Fetches the controller's audio to a local file when it is not there yet, then plays it.
 * doInBackground works out the local path from the url passed to execute and downloads only when
 * that file is missing. onPostExecute then runs on the main thread: it points the controller's
 * shared MediaPlayer at the file and starts it, or clears the playing state when that fails.
 */
package com.valteno.toys.util;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Downloads the audio of AudioController to the story dir if needed, then plays it.
 */
final class AudioDownloadTask extends AsyncTask<String, Integer, String> {
	final AudioController controller;
	final String url;

	AudioDownloadTask(AudioController controller, String url) {
		this.controller = controller;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... params) {
		String localPath = PathUtil.buildLocalPath(params[0], (byte) 0);
		if (localPath != null && !PathUtil.fileExists(localPath)) {
			AudioController.downloadAudio(controller, params[0], localPath);
		}
		return localPath;
	}

	@Override
	protected void onPostExecute(String localPath) {
		// A task cancelled during its download must not start playback.
		if (isCancelled()) {
			return;
		}
		try {
			if (controller.mediaPlayer == null) {
				controller.mediaPlayer = new MediaPlayer();
			}
			// reset returns a reused player to the idle state that setDataSource requires.
			controller.mediaPlayer.reset();
			controller.mediaPlayer.setDataSource(localPath);
			controller.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(controller));
			controller.mediaPlayer.prepare();
			controller.mediaPlayer.start();
			AudioController.setStatus(controller, 1);
		} catch (Exception e) {
			Log.e("AudioDownloadTask", e.getMessage() == null ? "null" : e.getMessage());
			AudioController.clearPlaying(controller);
			AudioController.resetStatus(controller);
		}
	}
}
