/*
 * Background task that downloads comment audio into the cache for byte argument 1 and then plays
 * it. fetchAudio fetches the remote path only when the cache file is missing and returns
 * Boolean.FALSE on failure; onPostExecute sets the play state from that result and, when not
 * cancelled and successful, prepares the activity's shared MediaPlayer and starts
 * PlayProgressTask2. encodedUrl and activity must be assigned before execute.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;

import com.valteno.toys.util.PathUtil;

final class PlayCommentTask extends AsyncTask
{

	String encodedUrl;
	CommentViewActivity activity;

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
		
		activity.downloadCancelled = true;

	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();

	}

	private Object fetchAudio(String... urls)
	{
		String localUrl = null;
		try
		{
			String remotePath = urls[0];
			// check cache is hit
			localUrl = PathUtil.buildLocalPath(remotePath,
					(byte) 1);

			if (!PathUtil.fileExists(localUrl))
			{

				activity.downloadFile(remotePath, localUrl);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Deleting the partial file keeps a broken download from counting as a cache hit on
			// the next try.
			if (localUrl != null)
				new File(localUrl).delete();
			return Boolean.FALSE;
		}

		// The result is null on success; onPostExecute rebuilds the file path from encodedUrl.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// params must be a String[] whose first element is the remote path; any other array type
		// fails the cast.
		return fetchAudio((String[]) params);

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
		activity.updatePlayState(o == null ? 1 : 0);
		// The play button UI is updated even when cancelled; only playback depends on the cancel
		// check and a successful download.
		if (!isCancelled() && o == null)
		{

			AudioManager am = ((AudioManager) activity.activityContext
					.getSystemService(Context.AUDIO_SERVICE));
			am.setSpeakerphoneOn(true);
			if (activity.mp == null)
				activity.mp = new MediaPlayer();
			try
			{
				// If reset throws, the old player is dropped and a new one is created.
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
						(byte) 1);
				activity.mp.setDataSource(localPath);
				// This listener releases the player at the end, while the null check above only
				// replaces a null player.
				activity.mp.setOnCompletionListener(new CommentPlaybackCompletionListener(activity));
				activity.mp.prepare();
				activity.mp.start();
				// The duration in milliseconds sets the bar range that PlayProgressTask2's
				// position updates fill.
				activity.progressBar.setMax(activity.mp.getDuration());
				new PlayProgressTask2(activity).execute(new String[0]);

			}
			catch (Exception e)
			{

				e.printStackTrace();
				activity.updatePlayState(0);
			}

		}
	}

}
