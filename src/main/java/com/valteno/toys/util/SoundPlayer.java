/*
 * Holds a single lazily created instance with a MediaPlayer that stopPlayback can halt.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class SoundPlayer {

	private static SoundPlayer instance = null;
	private Context context = null;
	private String currentName = null;
	AudioManager audioManager = null;
	MediaPlayer mediaPlayer = null;

	private SoundPlayer() {
	}

	public static void init() {

	}

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/**
	 * Stops and releases the player only if one exists and is currently playing; otherwise the
	 * call does nothing.
	 */
	public final void stopPlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}
}
