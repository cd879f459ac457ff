/*
 * Runs the purchase again by calling the static ToolBuyingView.buyTool with the owning view.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ToolBuyingRetryListener implements View.OnClickListener {
	final ToolBuyingView toolBuyingView;

	ToolBuyingRetryListener(ToolBuyingView v) {
		toolBuyingView = v;
	}

	public final void onClick(View v) {
		ToolBuyingView.buyTool(toolBuyingView);
	}
}
