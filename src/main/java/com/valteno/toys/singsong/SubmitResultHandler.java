/*
 * Re-enables the submit view first, whatever the outcome. It then shows the server's retmsg in a
 * long toast when msg.what is 1, or a short generic error toast for any other code. The 1 and
 * retmsg pair is the format RequestRunnable produces.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class SubmitResultHandler extends Handler {
    final SongListActivity activity;
    private final View submitView;

    SubmitResultHandler(SongListActivity activity, View submitView) {
        this.activity = activity;
        this.submitView = submitView;
    }

    @Override
    public void handleMessage(Message msg) {
        submitView.setEnabled(true);
        if (msg.what == 1) {
            Bundle data = msg.getData();
            String actionMsg = data.getString("retmsg");
            Toast.makeText(activity.activity, actionMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.activity, activity.getText(R.string.text_opration_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
