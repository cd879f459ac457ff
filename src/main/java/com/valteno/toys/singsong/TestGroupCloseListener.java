/*
 * Finishes the TestGroupView screen when the attached view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class TestGroupCloseListener implements View.OnClickListener {
	final TestGroupView testGroupView;

	TestGroupCloseListener(TestGroupView v) {
		testGroupView = v;
	}

	public final void onClick(View v) {
		testGroupView.finish();
	}
}
