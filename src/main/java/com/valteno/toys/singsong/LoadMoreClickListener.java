/*
 * Footer click handler that loads the next page of comments by calling refreshComments on the
 * activity reached through the stored CommentsLoadHandler.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener
	{
		final CommentsLoadHandler handler;
		
		LoadMoreClickListener(CommentsLoadHandler handler)
		{
			this.handler = handler;
		}
		
		@Override
		public final void onClick(View v)
		{
			CommentsMeRecievedViewActivity.refreshComments(handler.activity);
		}
	}
