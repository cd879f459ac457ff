/*
 * Counts down the recording time through the activity's handler. Each run lowers timerTicks by
 * one, shows the remaining seconds in statusText and posts itself again after 1000 ms. At 0 it
 * stops the recorder, shows the upload dialog, stops the timer and closes the recording dialog
 * instead of reposting.
 */
package com.valteno.toys.singsong;

import android.graphics.Color;

final class RecordCountdownRunnable implements Runnable {

    final CommentViewActivity activity;

    RecordCountdownRunnable(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void run() {

        activity.timerTicks--;

        // The text turns red from 10 down. For example, starting at 12, the first run shows 11 in
        // black with the warning title, and the next shows 10 in red with the alert title.
        if (activity.timerTicks < 11) {// 10

            activity.statusText.setTextColor(Color.RED);
            activity.statusText.setText(activity.getResources().getText(
                    R.string.record_alert_title)
                    + "" + activity.timerTicks
                    + activity.getResources().getText(R.string.time_unit));

        } else {
            activity.statusText.setTextColor(Color.BLACK);
            activity.statusText.setText(activity.getResources().getText(
                    R.string.record_warning_title)
                    + "" + activity.timerTicks
                    + activity.getResources().getText(R.string.time_unit));
        }

        // Nothing is reposted on this branch, so this run ends the countdown.
        if (activity.timerTicks <= 0) {

            try {
                // The end time is set before stopRecording(), so it is recorded even if stop throws.
                CommentViewActivity.recordEndTime = System
                        .currentTimeMillis();

                activity.audioRecorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.showUploadDialog();

            activity.stopRecordTimer();

            activity.recordingDialog.cancel();

        } else {

            activity.handler.postDelayed(this, 1000);
        }
    }

}
