package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * On confirmation, starts using the current tool through showUseProgress with the view's toolId
 * and activity, then closes the confirm dialog.
 */
final class ToolUsingConfirmListener implements DialogInterface.OnClickListener {

	final ToolUsingView toolUsingView;

	ToolUsingConfirmListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(DialogInterface dialog, int which) {
		toolUsingView.showUseProgress(toolUsingView.toolId, toolUsingView.activity);
		dialog.dismiss();
	}

}
