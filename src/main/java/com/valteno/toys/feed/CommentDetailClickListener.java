/*
 * Opens the reply view for the tapped comment, passing its whole item map.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.CommentViewActivity;

import java.util.HashMap;

final class CommentDetailClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final int position;

	CommentDetailClickListener(CommentAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public final void onClick(View v) {
		// Only list type 0 reacts, and then the context must be a CommentViewActivity for the cast
		// to hold.
		if(adapter.listType == 0){
			((CommentViewActivity)adapter.context).openReplyView(adapter.items.get(position));
		}
	}
}
