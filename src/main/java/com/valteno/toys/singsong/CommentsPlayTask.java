/*
 * Background task that caches a received comment's audio and then plays it in a new MediaPlayer
 * stored on the activity. doInBackground downloads only when the cache file for byte argument 1 is
 * missing; onPostExecute marks the current row as "pause", refreshes the list and, unless
 * cancelled, starts playback with a listener that restores the row when done.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.valteno.toys.util.PathUtil;

final class CommentsPlayTask extends AsyncTask
{
	final CommentsMeRecievedViewActivity activity;
	String url;

	public CommentsPlayTask(CommentsMeRecievedViewActivity activity, String url)
	{
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		// CommentsPlaybackCompletionListener clears this flag again once playback ends.
		activity.cancelled = true;

	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

	}  

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The first String parameter is the remote path; the byte argument 1 must match the one
		// used to build the path in onPostExecute.
		String remotePath = ((String[]) params)[0];

		// check cache is hit
		String localUrl = PathUtil.buildLocalPath(remotePath,
				(byte) 1);

		if (!PathUtil.fileExists(localUrl))
		{
			CommentsMeRecievedViewActivity.onDownloadFinished(activity, remotePath, localUrl);
		}

		return null;

	}

	@Override
	protected final void onProgressUpdate(Object... values)
	{

	}

	 

	@Override
	protected final void onPostExecute(Object o)
	{
		// start to play
	
		 if(activity.currentItem!=null){
		 // The row status and list refresh happen before the cancel check, so they run even for a
		 // cancelled task.
		 activity.currentItem.put("status", "pause"); 
		 } 
		 if(activity.listAdapter!=null){
		 activity.listAdapter.notifyDataSetChanged(); 
		 }
		 
		if (!isCancelled())
		{
			AudioManager am = ((AudioManager) activity.activity.getSystemService(Context.AUDIO_SERVICE));
			am.setSpeakerphoneOn(true);
			// A fresh player is created for each run; CommentsPlaybackCompletionListener releases
			// it at the end.
			activity.player = new MediaPlayer(); 
			activity.player.reset();
			try
			{
				String localPath = PathUtil.buildLocalPath(url,
						(byte) 1);
				activity.player.setDataSource(localPath);
				activity.player.setOnCompletionListener(new CommentsPlaybackCompletionListener(activity));
				activity.player.prepare();
				activity.player.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	 
	}  
}
