/*
 * Forwards the close click to the search activity's release method and keeps no state of its own.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class SearchCloseListener implements View.OnClickListener {
    SearchCloseListener(SearchSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.release();
    }

    final SearchSongsListActivity activity;
}
