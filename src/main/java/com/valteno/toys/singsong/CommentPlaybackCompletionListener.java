/*
 * Completion listener that sets the comment screen's play state to 0 when playback ends, then
 * stops and releases the finished player so it cannot be used again.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final class CommentPlaybackCompletionListener  implements
		MediaPlayer.OnCompletionListener
	{
		final CommentViewActivity activity;
		
		public CommentPlaybackCompletionListener(final CommentViewActivity context)
		{
			this.activity = context;
		}

		@Override
		public final void onCompletion(final MediaPlayer mp)
		{
			activity.updatePlayState(0);
			if (mp != null)
			{
				mp.stop();
				mp.release();
			}

		}
	}
