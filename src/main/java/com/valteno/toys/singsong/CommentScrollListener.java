/*
 * Shows the activity's bottom area only once the list has scrolled past its first two rows, and
 * hides it while either row is at the top.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener {
	final CommentViewActivity activity;

	CommentScrollListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
			// A firstVisibleItem of 1 hides the area and 2 shows it. Visibility is set on every
			// scroll callback, not only when it changes.
			if (firstVisibleItem < 2)
			{
				activity.bottomArea.setVisibility(View.GONE);
			}
			else
			{
				activity.bottomArea.setVisibility(View.VISIBLE);
			}

	}
}
