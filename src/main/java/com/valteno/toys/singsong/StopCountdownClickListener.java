/*
 * Removes pending posts of scrollRunnable from the activity's handler. Only posts that have not
 * run yet are removed.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class StopCountdownClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    StopCountdownClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        activity.handler.removeCallbacks(activity.scrollRunnable);
    }

}
