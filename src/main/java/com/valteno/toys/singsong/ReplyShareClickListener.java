/*
 * Click listener whose only effect is calling the reply activity's shareReply; the clicked view is
 * not used.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReplyShareClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyShareClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareReply();
    }

}
