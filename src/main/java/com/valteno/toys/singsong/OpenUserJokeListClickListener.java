/*
 * Click handler that opens UserJokeListActivity from the comments screen, putting an int extra
 * fromWhere of 2 into the intent for the opened screen to read.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenUserJokeListClickListener implements View.OnClickListener
	{
		final CommentsMeRecievedViewActivity activity;
		
		OpenUserJokeListClickListener(CommentsMeRecievedViewActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View view)
		{

			Intent intent = new Intent(activity.activity, UserJokeListActivity.class);
			intent.putExtra("fromWhere", 2);
			activity.startActivity(intent);
			
		}
	}
