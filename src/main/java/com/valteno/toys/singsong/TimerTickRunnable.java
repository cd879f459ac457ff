/*
 * One-second countdown tick for a recording. Each run lowers scrollCount by one and shows the
 * remaining count: black with the warning title above 10, red with the alert title from 10 down.
 * At zero or below it records the end time, stops the recorder, opens the upload dialog, stops the
 * ticker and closes the recording dialog. Otherwise it posts itself again on the activity's
 * handler to run one second later.
 */
package com.valteno.toys.singsong;

import android.graphics.Color;

final class TimerTickRunnable implements Runnable {
    final CommentReplyViewActivity activity;

    TimerTickRunnable(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollCount -= 1;

        // Example: a scrollCount of 11 becomes 10 above, which is below 11, so the text turns red.
        if (activity.scrollCount < 11) {
            activity.hintText.setTextColor(Color.RED);
            activity.hintText.setText((String) activity.getResources().getText(R.string.record_alert_title) + "" + activity.scrollCount + (String) activity.getResources().getText(R.string.time_unit));
        } else {
            activity.hintText.setTextColor(Color.BLACK);
            activity.hintText.setText((String) activity.getResources().getText(R.string.record_warning_title) + "" + activity.scrollCount + (String) activity.getResources().getText(R.string.time_unit));
        }
        if (activity.scrollCount <= 0) {
            try {
                // The end time is stored before stopping, and a failed stop is only logged, so the
                // upload dialog still opens.
                CommentReplyViewActivity.recordEndMillis = System.currentTimeMillis();
                activity.audioRecorder.stopRecording();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            activity.showUploadDialog();

            CommentReplyViewActivity.stopScrollTicker(activity);

            activity.recordingDialog.cancel();
        } else {
            activity.handler.postDelayed(this, 1000);
        }

    }
}
