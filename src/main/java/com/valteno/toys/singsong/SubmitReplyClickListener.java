/*
 * Submits the recorded voice reply. It shows a progress dialog, then starts a thread running
 * SubmitReplyTask, whose result goes to a SubmitReplyResultHandler that closes the progress dialog
 * and, on success, the reply dialog.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

final class SubmitReplyClickListener implements View.OnClickListener {
	final CommentViewActivity activity;
	private final Dialog dialog;

	SubmitReplyClickListener(CommentViewActivity activityPara, Dialog dialogPara){
		activity = activityPara;
		dialog = dialogPara;
	}

	@Override
	public final void onClick(View v) {
		// This progress dialog keeps the default cancelable setting, unlike the one on the text
		// reply path.
		ProgressDialog progressDialog = new ProgressDialog(activity.activityContext, R.style.LodingDialog);
		progressDialog.show();
		progressDialog.setContentView(R.layout.nbb_progress_dialog);

		// The handler is created on the click's thread, so the upload result is handled there.
		SubmitReplyResultHandler resultHandler = new SubmitReplyResultHandler(this, dialog, progressDialog);
		Runnable task = new SubmitReplyTask(this, resultHandler);
		new Thread(task).start();
	}
}
