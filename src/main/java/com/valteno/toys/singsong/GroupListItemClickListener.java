/*
 * Item click listener for the group list whose onItemClick has an empty body, so tapping a row
 * does nothing here.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AdapterView;

final class GroupListItemClickListener implements AdapterView.OnItemClickListener {

	final GroupListView groupListView;

	GroupListItemClickListener(GroupListView groupListView) {
		this.groupListView = groupListView;
	}

	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
