/*
 * Submits a reply report with the label the user picked and the value given at construction. Only
 * positions 0 to 2 act; any other position is ignored.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class ReportChoiceClickListener implements DialogInterface.OnClickListener {

    final CommentViewActivity activity;
    private final String[] items;
    private final String value;

    ReportChoiceClickListener(CommentViewActivity activity, String[] items,
            String value) {
        this.activity = activity;
        this.items = items;
        this.value = value;
    }

    public final void onClick(DialogInterface dialog, int item) {

        switch (item) {
        case 0:
            // All three cases do the same thing. For example, picking position 1 passes items[1]
            // and value to submitReplyReport.
            activity.submitReplyReport(items[item], value);
            break;
        case 1:
            activity.submitReplyReport(items[item], value);
            break;
        case 2:
            activity.submitReplyReport(items[item], value);
            break;
        default:
            break;
        }

    }

}
