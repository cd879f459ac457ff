package com.valteno.toys.singsong;

import android.view.View;

/**
 * Retries by calling the static ToolUsingView.useTool with the owning view.
 */
final class ToolUsingRetryListener implements View.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolUsingRetryListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(View v) {
		ToolUsingView.useTool(toolUsingView);
	}
}
