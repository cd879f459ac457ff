/*
 * Key listener for a progress dialog that cancels the dialog on any key event, whether key down or
 * key up.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelOnKeyListener implements DialogInterface.OnKeyListener {
	final CommentViewActivity activity;
	private final ProgressDialog progressDialog;

	CancelOnKeyListener(CommentViewActivity activityPara, ProgressDialog progressDialogPara){
		activity = activityPara;
		progressDialog = progressDialogPara;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		progressDialog.cancel();
		// Returning false leaves the event unconsumed, so the dialog's own key handling still runs
		// after the cancel.
		return false;
	}
}
