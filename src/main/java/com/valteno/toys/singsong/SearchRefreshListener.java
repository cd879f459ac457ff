/*
 * A pull-to-refresh callback that reloads the story list for the activity's current page. It uses
 * the same arguments as the search button but skips the blank-input check.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class SearchRefreshListener implements OnRefreshListener {
    @Override
    public final void onRefresh() {
        activity.doUpdateStoryList(true, activity.page, null);
    }

    SearchRefreshListener(SearchSongsListActivity activity) {
        this.activity = activity;
    }
    final SearchSongsListActivity activity;
}
