package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Closes the tool-use result alert that ToolUsingHandler shows, on any button press.
 */
final class UserErrorDialogListener implements DialogInterface.OnClickListener {
	final ToolUsingHandler handler;

	UserErrorDialogListener(ToolUsingHandler h) {
		handler=h;
	}


	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
