/*
 * Sends a text reply typed into a dialog. The text is read and trimmed, and empty input is
 * rejected with a toast. Otherwise a cancelable progress dialog appears and a SendReplyTask thread
 * starts, reporting to a SendReplyHandler. The handler is built on the click's thread, so results
 * come back to that thread.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valteno.toys.util.DeviceId;

final class SendReplyClickListener implements View.OnClickListener {
	final CommentViewActivity activity;
	private final Dialog dialog;

	SendReplyClickListener(CommentViewActivity activityPara, Dialog dialogPara)
	{
		activity = activityPara;
		dialog = dialogPara;
	}

	@Override
	public final void onClick(View view) {
		String content = ((EditText)dialog.findViewById(R.id.reply_content)).getText().toString().trim();
		DeviceId.getDeviceId2(activity.activityContext);

		// Input made only of whitespace counts as empty, because the text was trimmed first.
		if (content.equals("")){
			Toast.makeText(activity.activityContext, R.string.toast_reply_can_not_be_empty, Toast.LENGTH_SHORT).show();
		}
		else{
			ProgressDialog progressDialog = new ProgressDialog(activity.activityContext, R.style.LodingDialog);
			progressDialog.setCancelable(true);
			// The handler exists before the thread starts, so the task always has a target for its
			// message.
			SendReplyHandler handler = new SendReplyHandler(this, progressDialog, dialog);
			progressDialog.show();
			// setContentView comes after show, because ProgressDialog builds its own layout when
			// first shown, and that layout would otherwise replace this one.
			progressDialog.setContentView(R.layout.nbb_progress_dialog);
			new Thread(new SendReplyTask(this, dialog, content, handler)).start();
		}
	}
}
