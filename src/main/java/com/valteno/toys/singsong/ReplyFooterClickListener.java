package com.valteno.toys.singsong;

import android.view.View;

final class ReplyFooterClickListener implements View.OnClickListener {
	ReplyFooterClickListener(CommentReplyHandler rl) {
		handler = rl;
	}

	public final void onClick(View v) {
		CommentReplyViewActivity.access$400(handler.activity);
	}

	final CommentReplyHandler handler;
}
