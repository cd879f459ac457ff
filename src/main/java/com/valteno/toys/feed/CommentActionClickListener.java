/*
 * Opens the profile behind a comment row by handing its position to whichever comment activity
 * hosts the adapter, chosen by the adapter's listType and context class.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.CommentReplyViewActivity;
import com.valteno.toys.singsong.CommentViewActivity;
import com.valteno.toys.singsong.CommentsMeRecievedViewActivity;
import com.valteno.toys.singsong.NbbBaseActivity;

import java.util.HashMap;

final class CommentActionClickListener implements View.OnClickListener{

	final CommentAdapter adapter;
	private final int position;
	
	CommentActionClickListener(final CommentAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Both values are parsed before dispatch, so an item whose "world" is missing or not an
		// integer string, or a context that is not an NbbBaseActivity, makes the click throw.
		int onlyMyWorld = Integer.parseInt(adapter.items.get(position).get("world").toString());
		int currentWorld = Integer.parseInt(((NbbBaseActivity)adapter.context).getWorldId());

		// Type 0 serves both comment views; type 1 requires CommentsMeRecievedViewActivity; any
		// other pairing does nothing.
		if(adapter.listType == 0 && adapter.context instanceof CommentViewActivity){
			((CommentViewActivity)adapter.context).openUserProfile(position);
		}else if(adapter.listType == 0 && adapter.context instanceof CommentReplyViewActivity){
			((CommentReplyViewActivity)adapter.context).openUserProfile(position);
		}else if(adapter.listType == 1){
			((CommentsMeRecievedViewActivity)adapter.context).openUserProfile(position);
		}
	}
}
