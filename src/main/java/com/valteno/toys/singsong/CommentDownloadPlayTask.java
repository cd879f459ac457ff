/*
 * Background task that makes sure a comment's audio file is cached locally, then plays it on the
 * UI thread. doInBackground downloads the remote path only when its cache file is missing;
 * onPostExecute sets the play state, prepares the activity's shared MediaPlayer from the cache
 * path built from encodedUrl, and starts PlayProgressTask2 for the progress bar. encodedUrl and
 * activity must be assigned before execute, since no constructor sets them.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;

import com.valteno.toys.util.PathUtil;

final class CommentDownloadPlayTask extends AsyncTask
{

	String encodedUrl;
	CommentViewActivity activity;

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		activity.downloadingIndicator.setVisibility(View.INVISIBLE);
		activity.downloadingIndicator.clearAnimation();
		activity.playIcon.setImageResource(R.drawable.audio_play_button);
		activity.playIcon.destroyDrawingCache();
		// CommentPlaybackStopListener sets this flag back to false when playback ends.
		activity.downloadCancelled = true;

	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// params must be a String[] whose first element is the remote path; the byte argument 0
		// here must match the one used in onPostExecute, or the player would read a different
		// path.
		String remotePath = ((String[]) params)[0];

		// check cache is hit
		String localUrl = PathUtil.buildLocalPath(remotePath,
				(byte) 0);

		if (!PathUtil.fileExists(localUrl))
		{

			activity.downloadFile(remotePath, localUrl);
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
		/*
		 * update button UI
		 */
		activity.updatePlayState(1);
		CommentViewActivity.DEFAULT_STATE = CommentViewActivity.STATE_PLAYING;
		if (!isCancelled())
		{

			AudioManager am = ((AudioManager) activity.activityContext
					.getSystemService(Context.AUDIO_SERVICE));
			am.setSpeakerphoneOn(true);
			if (activity.mp == null)
				activity.mp = new MediaPlayer();
			try
			{
				// If reset throws, the old player is dropped and a new one takes its place.
				activity.mp.reset();
			}
			catch (Exception e)
			{
				activity.mp = null;
				activity.mp = new MediaPlayer();
				activity.mp.reset();
			}
			try
			{
				String localPath = PathUtil.buildLocalPath(encodedUrl,
						(byte) 0);
				activity.mp.setDataSource(localPath);
				activity.mp.setOnCompletionListener(new CommentPlaybackStopListener(activity));
				activity.mp.prepare();
				activity.mp.start();
				// The bar's maximum is the duration in milliseconds, matching the positions
				// PlayProgressTask2 publishes.
				activity.progressBar.setMax(activity.mp.getDuration());
				new PlayProgressTask2(activity).execute(new String[0]);

			}
			catch (Exception e)
			{

				e.printStackTrace();
				// Any failure while preparing or starting playback returns the play state to 0.
				activity.updatePlayState(0);

			}

		}

	}

}
