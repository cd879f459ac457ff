package com.valteno.toys.singsong;

import android.graphics.Color;

/**
 * Counts down the recording time once per second, and stops and hands off to upload at zero.
 */
final class RecordCountdownRunnable implements Runnable {

    final CommentViewActivity activity;

    RecordCountdownRunnable(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void run() {

        activity.scrollSteps--;

        // Values of 10 or less show in red with the alert text; higher values show in black with
        // the warning text.
        if (activity.scrollSteps < 11) {// 10

            activity.titleText.setTextColor(Color.RED);
            activity.titleText.setText(activity.getResources().getText(
                    R.string.record_alert_title)
                    + "" + activity.scrollSteps
                    + activity.getResources().getText(R.string.time_unit));

        } else {
            activity.titleText.setTextColor(Color.BLACK);
            activity.titleText.setText(activity.getResources().getText(
                    R.string.record_warning_title)
                    + "" + activity.scrollSteps
                    + activity.getResources().getText(R.string.time_unit));
        }

        if (activity.scrollSteps <= 0) {

            try {
                // The end time is set before stop(), so it is recorded even if stop throws.
                CommentViewActivity.recordEndTime = System
                        .currentTimeMillis();

                activity.audioRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Upload is offered even when stopping the recorder failed.
            activity.showUploadDialog();

            activity.resetRecordState();

            activity.recordingDialog.cancel();

        } else {

            // Re-posts itself every 1000 ms; StopCountdownClickListener removes this callback to
            // stop the countdown.
            activity.handler.postDelayed(this, 1000);
        }
    }

}
