package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to on any button click and changes nothing else on the tool
 * screen.
 */
final class ToolUsingAlertDismissListener implements DialogInterface.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingAlertDismissListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
