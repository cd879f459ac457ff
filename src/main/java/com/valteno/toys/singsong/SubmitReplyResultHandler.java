/*
 * Shows the outcome of a voice reply upload. On what 1 it dismisses the reply dialog and toasts
 * the server's "retmsg"; otherwise it shows a generic failure toast. In both cases the progress
 * dialog is cancelled last.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class SubmitReplyResultHandler extends Handler {
	final SubmitReplyClickListener submitReplyListener;
	private final Dialog dialog;
	private final ProgressDialog progressDialog;

	SubmitReplyResultHandler(SubmitReplyClickListener submitReplyListenerPara, Dialog dialogPara, ProgressDialog progressDialogPara){
		submitReplyListener = submitReplyListenerPara;
		dialog = dialogPara;
		progressDialog = progressDialogPara;
	}

	@Override
	public final void handleMessage(Message message){
		// Every result code is logged under the tag WHAT.
		Log.v("WHAT", message.what+"");
		if (message.what == 1)
		{
			dialog.dismiss();
			String retMessage = message.getData().getString("retmsg");
			// A what 1 message must carry "retmsg", because Log.v rejects a null message.
			Log.v("RET", retMessage);
			Toast.makeText(submitReplyListener.activity.activityContext, retMessage, Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(submitReplyListener.activity.activityContext, R.string.toast_reply_failed, Toast.LENGTH_SHORT).show();
		}

		// The cancel comes after the toast in both branches, so the spinner stays up until the
		// result is shown.
		progressDialog.cancel();
	}
}
