/*
 * On click, opens GroupInfoActivity for one kgroup. The group id reaches the activity through its
 * static fields rather than intent extras.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.GroupInfoActivity;
import com.valteno.toys.singsong.app.SingSongMainActivity;

final class GroupInfoClickListener implements View.OnClickListener {
	private final int kGroupId;
	final JokeListAdapter adapter;

	GroupInfoClickListener(JokeListAdapter adapter, int id) {
		super();
		this.adapter = adapter;
		this.kGroupId = id;
	}

	@Override
	public final void onClick(View v) {
		// 开启新activity

		Intent intent = new Intent(SingSongMainActivity.activity, GroupInfoActivity.class);
		// The statics must be set before startActivity so that they are already in place when the
		// new activity reads them.
		GroupInfoActivity.groupId = kGroupId;
		GroupInfoActivity.groupHolder = null;
		adapter.context.startActivity(intent);

	}
}
