/*
 * Footer click listener that calls CommentReplyViewActivity.loadMoreReplies with the handler's
 * activity to fetch the next page.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReplyFooterClickListener implements View.OnClickListener {
	ReplyFooterClickListener(CommentReplyHandler rl) {
		handler = rl;
	}

	public final void onClick(View v) {
		CommentReplyViewActivity.loadMoreReplies(handler.activity);
	}

	final CommentReplyHandler handler;
}
