/*
 * Handler that shows a report's outcome as a short toast: what 1 shows success and any other value
 * failure. ReportSubmitRunnable2 sends exactly these two codes from its worker thread.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReportResultHandler2 extends Handler {

    final CommentReplyViewActivity host;

    ReportResultHandler2(CommentReplyViewActivity commentReplyViewActivity) {
        this.host = commentReplyViewActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(host.activityContext, R.string.toast_add_report_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.activityContext, R.string.toast_add_report_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
