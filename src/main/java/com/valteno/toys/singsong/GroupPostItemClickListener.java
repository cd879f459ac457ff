/*
 * Item click listener for the group post list; onItemClick has an empty body, so tapping a post
 * does nothing here.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AdapterView;

final class GroupPostItemClickListener implements AdapterView.OnItemClickListener {

	final GroupPostView groupPostView;

	GroupPostItemClickListener(GroupPostView groupPostView) {
		this.groupPostView = groupPostView;
	}

	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
