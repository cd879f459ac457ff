/*
 * Click listener whose only effect is calling the reply activity's onAuxAction; the clicked view
 * is not used.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReplyAuxClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyAuxClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onAuxAction();
    }

}
