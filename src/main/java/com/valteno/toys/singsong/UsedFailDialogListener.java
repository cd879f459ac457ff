package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Closes the tool-use failure alert that ToolUsingHandler shows, on any button press.
 */
final class UsedFailDialogListener implements DialogInterface.OnClickListener {
	final ToolUsingHandler handler;

	UsedFailDialogListener(ToolUsingHandler h) {
		handler =h;
	}


	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
