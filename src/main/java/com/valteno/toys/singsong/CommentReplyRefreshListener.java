/*
 * Pull-to-refresh callback that asks the comment reply screen to reload its replies, passing true
 * so the load is treated as a refresh.
 */
package com.valteno.toys.singsong;

import com.valteno.android.widget.OnRefreshListener;

final class CommentReplyRefreshListener implements OnRefreshListener {

    CommentReplyRefreshListener(CommentReplyViewActivity a) {
        this.activity = a;
    }

    @Override
    public final void onRefresh() {
        boolean isRefresh = true;
        activity.loadReplies(isRefresh);
    }
    final CommentReplyViewActivity activity;
}
