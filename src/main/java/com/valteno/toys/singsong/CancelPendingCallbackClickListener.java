/*
 * Click listener that removes the host activity's pending scrollRunnable from its handler, so a
 * scheduled run that has not started yet never happens.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CancelPendingCallbackClickListener implements 
        View.OnClickListener {

    final CommentReplyViewActivity host;

    CancelPendingCallbackClickListener(CommentReplyViewActivity commentReplyViewActivity) {
        this.host = commentReplyViewActivity;
    }

    @Override
    public final void onClick(View v) {
        host.handler.removeCallbacks(host.scrollRunnable);
    }

}
