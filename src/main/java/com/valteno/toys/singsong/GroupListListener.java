/*
 * Opens GroupListView on click, building the intent from the shared SingSongMainActivity.activity
 * context and launching it from the TestGroupView.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.app.SingSongMainActivity;

final class GroupListListener implements View.OnClickListener {
	final TestGroupView testGroupView;

	GroupListListener(TestGroupView v) {
		testGroupView = v;
	}

	public final void onClick(View v) {
		// SingSongMainActivity.activity must already be set here, because it provides the context
		// for the intent.
		Intent showContent = new Intent(SingSongMainActivity.activity,
				GroupListView.class);
		testGroupView.startActivity(showContent);
	}
}
