/*
 * Dialog click listener that sends a report for the chosen option. The chosen item's text becomes
 * the report's reason, and value is passed along unchanged to CommentReplyViewActivity.sendReport.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

/**
 * Passes the chosen option of the options dialog to the activity
 */
final class ReplyOptionsClickListener implements 
        DialogInterface.OnClickListener {

    private final String[] items;
    private final String value;
    final CommentReplyViewActivity host;

    ReplyOptionsClickListener(CommentReplyViewActivity commentReplyViewActivity, 
            String[] items, String value) {
        host = commentReplyViewActivity;
        this.items = items;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only indices 0 to 2 send a report, each with items[which]; any other index, such as a
        // dialog button's negative constant, does nothing.
        switch (which) {
        case 0:
            CommentReplyViewActivity.sendReport(host, items[which], value);
            break;
        case 1:
            CommentReplyViewActivity.sendReport(host, items[which], value);
            break;
        case 2:
            CommentReplyViewActivity.sendReport(host, items[which], value);
            break;
        }
    }

}
