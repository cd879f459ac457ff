package com.valteno.toys.singsong;

import android.view.View;

/**
 * Opens the report dialog when clicked.
 */
final class ReplySecondActionListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplySecondActionListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showReportDialog();
    }

}
