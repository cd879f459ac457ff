/*
 * Click listener whose only effect is calling the comment activity's showReplyDialog; the clicked
 * view is not used.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CommentRefreshClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    CommentRefreshClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showReplyDialog();
    }

}
