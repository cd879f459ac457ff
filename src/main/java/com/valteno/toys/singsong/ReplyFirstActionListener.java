/*
 * Click listener whose only effect is calling the reply activity's showReplyDialog; the clicked
 * view is not used.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReplyFirstActionListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyFirstActionListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showReplyDialog();
    }

}
