/*
 * Completion listener that clears downloadCancelled, sets the play state to 0 and stops the player
 * without releasing it, so the shared player can be reset and reused.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final  class CommentPlaybackStopListener implements
		MediaPlayer.OnCompletionListener
	{
		final CommentViewActivity activity;
		
		public CommentPlaybackStopListener(final CommentViewActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onCompletion(final MediaPlayer mp)
		{	
			activity.downloadCancelled = false;
			
			activity.updatePlayState(0);
			if (mp != null)
			{
				mp.stop();
			}
		
		}
	}
