package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Cancels the tool-using progress dialog on any key event. It returns false, so the key is not
 * consumed and normal handling still runs.
 */
final class ToolUsingKeyListener implements DialogInterface.OnKeyListener {
	final ToolUsingView toolUsingView;

	private final ProgressDialog progressDialog;

	ToolUsingKeyListener(ToolUsingView v, ProgressDialog d) {
		toolUsingView = v;
		progressDialog = d;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent esc) {
		progressDialog.cancel();
		return false;
	}
}
