package com.valteno.toys.singsong;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone with MediaRecorder into a file given relative to external storage.
 */
public class AudioRecorder {

	MediaRecorder recorder = null;

	final String path;

	public AudioRecorder(String path) {
		// path is relative: "rec/a.3gp" becomes the external storage folder, then "/rec/a.3gp".
		this.path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path;
	}

	public void startRecording() throws IOException {
		File directory = new File(path).getParentFile();
		// Fails only when the folder neither exists nor can be made.
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Path to file could not be created: " + directory);
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	/**
	 * Only valid after startRecording, since recorder is null otherwise.
	 */
	public void stopRecording() throws IOException {
		recorder.stop();
		recorder.release();
		recorder = null;
	}
}
