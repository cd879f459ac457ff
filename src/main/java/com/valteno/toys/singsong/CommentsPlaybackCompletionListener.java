/*
 * Completion listener for received-comment playback that clears the downloading and cancelled
 * flags, switches the current row back to "play", refreshes the list when an adapter exists and
 * releases the finished player.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;

public final class CommentsPlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener
{

	final CommentsMeRecievedViewActivity activity;
	public CommentsPlaybackCompletionListener(final CommentsMeRecievedViewActivity activity )
	{
		this.activity = activity; 
	}

	@Override
	public final void onCompletion(final MediaPlayer mp)
	{
		
		activity.isDownloading = false;
		activity.cancelled = false;
		if(activity.currentItem!=null){
		activity.currentItem.put("status", "play");
		}
		if(activity.listAdapter!=null)
		activity.listAdapter.notifyDataSetChanged(); 
	
		if (mp != null)
		{
			mp.release();
		}

	}
}
