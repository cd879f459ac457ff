package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Shares to the chosen target; only the first three positions act.
 */
final class ShareTargetClickListener implements DialogInterface.OnClickListener {

    final CommentViewActivity activity;
    private final String[] items;

    ShareTargetClickListener(CommentViewActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int item) {
        switch (item) {
        case 0:
            // All three cases pass the chosen item's label to shareTo.
            activity.shareTo(items[item]);
            break;
        case 1:
            activity.shareTo(items[item]);
            break;
        case 2:
            activity.shareTo(items[item]);
            break;
        default:
            break;
        }
    }

}
