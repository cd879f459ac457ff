package com.valteno.toys.singsong;

import android.graphics.Color;

/**
 * Recording countdown tick. It decrements once per second and reposts itself until progress reaches
 * 0.
 */
final class CountdownRunnable implements Runnable
	{
		final CommentsMeRecievedViewActivity activity;
		
		CountdownRunnable(CommentsMeRecievedViewActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void run()
		{
			activity.progress--;
			// At 10 seconds and below the title turns red with the alert text; progress 11 becomes 10
			// and turns red.
			if (activity.progress < 11)
			{
				activity.titleView.setTextColor(Color.RED);
				activity.titleView.setText((String) activity
						.getResources().getText(R.string.record_alert_title)
						+ activity.progress
						+ (String) activity.getResources()
								.getText(R.string.time_unit));
			}
			else
			{
				activity.titleView.setTextColor(Color.BLACK);
				activity.titleView.setText((String) activity.getResources()
						.getText(R.string.record_warning_title)
						+ ""
						+ activity.progress
						+ (String) activity
								.getResources().getText(R.string.time_unit));
			}
			if (activity.progress <= 0)
			{
				try
				{
					// The refresh time is recorded before stop, so it is set even if stopping the
					// recorder throws.
					CommentsMeRecievedViewActivity.lastRefreshTime=System.currentTimeMillis();
					activity.audioRecorder.stopRecording();
				}
				catch (Exception e)
				{

					e.printStackTrace();
				}
				// No repost happens at zero, which ends the tick chain.
				CommentsMeRecievedViewActivity.stopProgressUpdates(activity);
				activity.dialog.cancel();
			}
			else
			{
				activity.handler.postDelayed(this, 1000);
			}
		}
	}
