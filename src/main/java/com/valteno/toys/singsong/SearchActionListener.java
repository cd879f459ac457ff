/*
 * Forwards the click to the search activity's reloadSearch and keeps no state of its own.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class SearchActionListener implements View.OnClickListener {
    SearchActionListener(SearchSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reloadSearch();
    }
    final SearchSongsListActivity activity;
}
