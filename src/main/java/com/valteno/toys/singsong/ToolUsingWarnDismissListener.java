package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to on any button click, whichever button that is.
 */
final class ToolUsingWarnDismissListener implements DialogInterface.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingWarnDismissListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
