package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Reports the song with the chosen reason; only the first three positions act.
 */
final class JokeReportTypeListener implements DialogInterface.OnClickListener {

    final CommentViewActivity activity;
    /**
     * The dialog's labels in shown order; the clicked position indexes into them.
     */
    private final String[] items;

    JokeReportTypeListener(CommentViewActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int item) {
        switch (item) {
        case 0:
            // All three cases pass the chosen item's label to submitJokeReport.
            activity.submitJokeReport(items[item]);
            break;
        case 1:
            activity.submitJokeReport(items[item]);
            break;
        case 2:
            activity.submitJokeReport(items[item]);
            break;
        // Positions from 3 on report nothing.
        default:
            break;
        }
    }

}
