/*
 * Key listener for the thread screen's progress dialog: any key event, press or release, cancels
 * the dialog it holds. Returning false leaves the event unconsumed, so default handling still
 * runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ThreadCancelDialogOnKeyListener implements DialogInterface.OnKeyListener {
	
	final SingleThreadMessageViewActivity activity;
	private final ProgressDialog dialog;
	
	ThreadCancelDialogOnKeyListener(SingleThreadMessageViewActivity a, ProgressDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.dialog.cancel();
		
		return false;
	}
}
