/*
 * Click handler that passes its stored activity to the static closeActivity helper and keeps no
 * state of its own.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CommentsActionClickListener implements View.OnClickListener
	{
		final CommentsMeRecievedViewActivity activity;
		
		CommentsActionClickListener(CommentsMeRecievedViewActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View view)
		{
			// Stops any download and closes the screen.
			CommentsMeRecievedViewActivity.closeActivity(activity);
		}
	}
