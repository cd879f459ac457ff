/*
 * Routes a tap on a comment row to its host activity: list type 0 plays the reply at this
 * position, and type 1 toggles its download.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.CommentReplyViewActivity;
import com.valteno.toys.singsong.CommentViewActivity;
import com.valteno.toys.singsong.CommentsMeRecievedViewActivity;

final class CommentClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final int position;
	private final View view;
	CommentClickListener(CommentAdapter adapter, int position, View view){
		this.adapter = adapter;
		this.position = position;
		this.view=view;
	}

	@Override
	public final void onClick(View v) {
		// The view passed on is the one captured at construction, not the tapped v; a listType 0
		// context of another class does nothing.
		if(adapter.listType == 0 && adapter.context instanceof CommentViewActivity){
    	  ((CommentViewActivity)adapter.context).playReply(position, view);
		}else if(adapter.listType == 0 && adapter.context instanceof CommentReplyViewActivity){
    	  ((CommentReplyViewActivity)adapter.context).playReply(position, view);
		}else if(adapter.listType == 1){
        	((CommentsMeRecievedViewActivity)adapter.context).toggleDownload(position);
		}
	}
}
