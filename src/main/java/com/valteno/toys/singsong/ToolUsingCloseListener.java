package com.valteno.toys.singsong;

import android.view.View;

/**
 * Finishes the ToolUsingView screen when the attached view is clicked.
 */
final class ToolUsingCloseListener implements View.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingCloseListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(View v) {
		toolUsingView.finish();
	}
}
