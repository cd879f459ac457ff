/*
 * Cancels the purchase progress dialog on any key event, not only Back. It returns false, so the
 * key is not consumed and normal handling still runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressCancelKeyListener implements DialogInterface.OnKeyListener {
	final ToolBuyingView toolBuyingView;

	private final ProgressDialog progressDialog;

	ProgressCancelKeyListener(ToolBuyingView v, ProgressDialog d) {
		toolBuyingView = v;
		progressDialog = d;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent esc) {
		progressDialog.cancel();
		return false;
	}
}
