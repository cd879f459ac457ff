/*
 * Opens MyFollowerListActivity for the current tool, passing the tool's id as "itemCode" and 3 as
 * "fromWhere".
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class ToolFollowerListListener implements View.OnClickListener {
	final ToolUsingView toolUsingView;

	ToolFollowerListListener(ToolUsingView v) {
		toolUsingView = v;
	}

	public final void onClick(View v) {
		Intent it;
		it=new Intent(toolUsingView.activity, MyFollowerListActivity.class);
		it.putExtra("itemCode", toolUsingView.toolId);
		it.putExtra("fromWhere", 3);
		toolUsingView.startActivity(it);
	}
}
