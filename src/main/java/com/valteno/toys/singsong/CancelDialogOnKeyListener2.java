/*
 * Key listener that cancels the progress dialog it was built with on any key event. It returns
 * false, so the event is not consumed and the dialog's default key handling still runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelDialogOnKeyListener2 implements DialogInterface.OnKeyListener {
	final SevralHistoryListActivity activity;
	private final ProgressDialog dialog;
	
	CancelDialogOnKeyListener2(SevralHistoryListActivity a, ProgressDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.dialog.cancel();
		return false;
	}

}
