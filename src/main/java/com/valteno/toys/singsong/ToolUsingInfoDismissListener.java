package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Closes the dialog it is attached to on any button click, with no other effect.
 */
final class ToolUsingInfoDismissListener implements DialogInterface.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingInfoDismissListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
