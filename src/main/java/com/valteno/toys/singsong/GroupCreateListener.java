/*
 * Opens GroupCreateView on click, building the intent from the shared
 * SingSongMainActivity.activity context and launching it from the TestGroupView.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.app.SingSongMainActivity;

final class GroupCreateListener implements View.OnClickListener {
	final TestGroupView testGroupView;

	GroupCreateListener(TestGroupView v) {
		testGroupView = v;
	}

	public final void onClick(View v) {
		// SingSongMainActivity.activity must already hold an activity, because it supplies the
		// package for this explicit intent.
		Intent showContent = new Intent(SingSongMainActivity.activity,
				GroupCreateView.class);
		testGroupView.startActivity(showContent);
	}
}
