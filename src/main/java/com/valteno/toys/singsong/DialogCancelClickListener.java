/*
 * Click listener that cancels the dialog handed to its constructor each time its view is clicked,
 * leaving the activity alone.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements android.view.View.OnClickListener {
	DialogCancelClickListener(CommentReplyViewActivity rp, Dialog dialog) {
		activity = rp;
		thisDialog = dialog;
	}

	public final void onClick(View v) {
		thisDialog.cancel();
	}

	final CommentReplyViewActivity activity;
	private final Dialog thisDialog;
}
