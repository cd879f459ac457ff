/*
 * On click, shows a loading ProgressDialog and starts a new thread running ReplyRunnable. Its
 * results go to a ReplySubmitHandler that holds both the dialog passed in here and the new
 * progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

final class DialogProgressClickListener implements android.view.View.OnClickListener {

	DialogProgressClickListener(CommentReplyViewActivity r, Dialog myDialog) {
		activity = r;
		thisDialog = myDialog;
	}

	public final void onClick(View v) {

		ProgressDialog dialog;
		dialog = new ProgressDialog(activity.activityContext, R.style.LodingDialog);
		dialog.show();

		// The custom layout is set after show, because a ProgressDialog builds its own content
		// when first shown and would replace a layout set earlier.
		dialog.setContentView(R.layout.nbb_progress_dialog);

		Handler handler = new ReplySubmitHandler(this, thisDialog, dialog);

		Runnable task = new ReplyRunnable(this, handler);
		new Thread(task).start();
	}

	final CommentReplyViewActivity activity;
	private final Dialog thisDialog;

}
