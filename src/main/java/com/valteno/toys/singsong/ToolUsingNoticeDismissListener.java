package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to when any of its buttons is pressed, with no other effect.
 */
final class ToolUsingNoticeDismissListener implements DialogInterface.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingNoticeDismissListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
