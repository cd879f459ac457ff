package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to when any of its buttons is clicked, and does nothing
 * more.
 */
final class ToolUsingDismissListener implements DialogInterface.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingDismissListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
