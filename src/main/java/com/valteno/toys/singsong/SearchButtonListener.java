/*
 * Starts a search for the current page only when the input holds non-blank text. It hides the soft
 * keyboard either way.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // For example, "  " trims to empty, so no search runs but the keyboard still closes.
        if (activity.searchInput.getText() != null
            && activity.searchInput.getText().toString() != null
            && !activity.searchInput.getText().toString().trim().equals("")) {
            activity.doUpdateStoryList(true, activity.page, null);
        }
        activity.hideSoftInput(activity.searchInput);
    }

    SearchButtonListener(SearchSongsListActivity activity) {
        this.activity = activity;
    }
    final SearchSongsListActivity activity;
}
