/*
 * Opens the song search dialog through YaampActivity.showSearchDialog when its view is clicked.
 */
package com.welneto.yaamp;

import android.view.View;

/**
 * Opens the song search dialog.
 */
final class SearchButtonListener implements View.OnClickListener {
    final YaampActivity activity;

    SearchButtonListener(YaampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showSearchDialog();
    }
}
