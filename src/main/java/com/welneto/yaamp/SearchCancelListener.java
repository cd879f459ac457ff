/*
 * Cancels the dialog whose button was pressed, the song search dialog, without starting any
 * search.
 */
package com.welneto.yaamp;

import android.content.DialogInterface;

/**
 * Closes the song search dialog.
 */
final class SearchCancelListener implements DialogInterface.OnClickListener {
    final YaampActivity activity;

    SearchCancelListener(YaampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
