/*
 * Finishes the ToolBuyingView screen when the attached view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ToolBuyingCloseListener implements View.OnClickListener {
	final ToolBuyingView toolBuyingView;

	ToolBuyingCloseListener(ToolBuyingView v) {
		toolBuyingView = v;
	}

	public final void onClick(View v) {
		toolBuyingView.finish();
	}
}
