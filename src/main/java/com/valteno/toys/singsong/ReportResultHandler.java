/*
 * Shows a success notice when a report message arrives with what 1, and a failure notice for any
 * other value. These match the codes ReportSubmitRunnable sends.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReportResultHandler extends Handler {

    final CommentViewActivity activity;

    ReportResultHandler(CommentViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(activity.activityContext, R.string.toast_add_report_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activityContext, R.string.toast_add_report_failed,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
