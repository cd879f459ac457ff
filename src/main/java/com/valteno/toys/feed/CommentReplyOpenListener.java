/*
 * Opens the report dialog for a reply, by its id, in whichever comment activity hosts the adapter.
 */
package com.valteno.toys.feed;

import android.view.View;

import com.valteno.toys.singsong.CommentReplyViewActivity;
import com.valteno.toys.singsong.CommentViewActivity;

import java.util.HashMap;

final class CommentReplyOpenListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final int position;

	CommentReplyOpenListener(CommentAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public final void onClick(View v) {
		// The item must hold "replyId", or toString throws; the id is passed on as text.
		String replyId = adapter.items.get(position).get("replyId").toString();
		// The two activities name the method differently; other contexts do nothing.
		if(adapter.context instanceof CommentViewActivity){
			((CommentViewActivity)adapter.context).showReplyReportDialog(replyId);
		}else if(adapter.context instanceof CommentReplyViewActivity){
			((CommentReplyViewActivity)adapter.context).showReportDialogFor(replyId);
		}
	}
}
