/*
 * Background poller that feeds playback position to the comment screen's progress bar. While
 * playState is 1 and the player has not reached its duration, it publishes the current position
 * every 200 ms; onProgressUpdate applies it on the UI thread.
 */
package com.valteno.toys.singsong;

import android.os.AsyncTask;
import android.util.Log;

public final class PlayProgressTask2 extends AsyncTask
{

	final CommentViewActivity activity;
	
	@Override
	protected final Object doInBackground(final Object... params)
	{
		return pollPlayback();
	}
	@Override
	protected final void onProgressUpdate(final Object... values)
	{
		Integer[] p = (Integer[])values;

		
		activity.progressBar.setProgress(p[0].intValue());
	}

	public PlayProgressTask2(CommentViewActivity activity)
	{
		super();
		this.activity = activity;
	}

	private String pollPlayback()
	{
		try
		{
			while (CommentViewActivity.playState == 1 && activity.mp != null
					&& activity.mp.getCurrentPosition() < activity.mp.getDuration())
			{
				try
				{
					publishProgress(new Integer[] { activity.mp.getCurrentPosition() });
					// An exception within one iteration is logged and the loop keeps polling.
					Thread.sleep(200);
				}
				catch(Exception ex)
				{
					String msg = ex.getMessage();
					if(msg == null ) msg = "null";
					Log.e("PlayProgressTask:", msg);
				}

			}
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			if(msg == null ) msg = "null";
			Log.e("PlayProgressTask.doInBackground@SlongListAcitivity:", msg);
		}
		finally{
			// The finally block publishes 0, so the bar returns to the start however polling ends.
			publishProgress(new Integer[] { Integer.valueOf(0) });
		}

		return null;

	}


}
