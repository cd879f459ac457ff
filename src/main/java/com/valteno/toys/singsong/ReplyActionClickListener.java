/*
 * Handles the choice in the reply actions list: item 0 opens the reply dialog, and item 1 opens
 * the report dialog for the current reply.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class ReplyActionClickListener implements 
        DialogInterface.OnClickListener {

    final CommentReplyViewActivity host;

    ReplyActionClickListener(CommentReplyViewActivity commentReplyViewActivity) {
        this.host = commentReplyViewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            host.showReplyDialog();
            break;
        case 1:
            // replyId is passed as its string form; any index other than 0 or 1 does nothing.
            host.showReportDialogFor(String.valueOf(host.replyId));
            break;
        }
    }

}
