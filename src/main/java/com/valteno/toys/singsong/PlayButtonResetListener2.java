/*
 * Completion listener for local playback that clears isLocalPlaying, puts the play icon back on
 * the given image view, then stops and releases the player.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;
import android.widget.ImageView;

public final class PlayButtonResetListener2 implements MediaPlayer.OnCompletionListener
	{
	final CommentViewActivity activity;
	/**
	 * Must be non-null, since onCompletion uses it without a check.
	 */
	ImageView imageView=null;
	public PlayButtonResetListener2(final CommentViewActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	

		@Override
		public final void onCompletion(final MediaPlayer mp)
		{
			activity.isLocalPlaying = false;
			imageView.setImageResource(R.drawable.audio_play_button);
			if (mp != null)
			{
				mp.stop();
				mp.release();
			}
		}
	}
