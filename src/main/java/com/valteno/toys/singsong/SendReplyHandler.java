/*
 * Handles a SendReplyTask result on the handler's thread. It always closes the progress dialog
 * first. On what 1 it also dismisses the reply dialog and toasts the server's "retmsg"; any other
 * code leaves the reply dialog open and shows a generic failure toast.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SendReplyHandler extends Handler {
	final SendReplyClickListener sendReplyListener;
	private final Dialog dialog;
	private final ProgressDialog progressDialog;

	SendReplyHandler(SendReplyClickListener sendReplyListenerPara, ProgressDialog progressDialogPara , Dialog dialogPara){
		sendReplyListener = sendReplyListenerPara;
		progressDialog = progressDialogPara;
		this.dialog = dialogPara;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		progressDialog.dismiss();
		if (message.what == 1)
		{
			// Only success closes the reply dialog, so after a failure the typed text is still
			// there to send again.
			dialog.dismiss();
			String retMessage = message.getData().getString("retmsg");
			Toast.makeText(sendReplyListener.activity.activityContext, retMessage, Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(sendReplyListener.activity.activityContext, R.string.toast_reply_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
