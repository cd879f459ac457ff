/*
 * Click listener whose only effect is calling the reply activity's showOptions; the clicked view
 * is not used.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReplyOptionClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyOptionClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showOptions();
    }

}
