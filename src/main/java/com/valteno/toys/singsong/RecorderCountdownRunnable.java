/*
 * One tick of the recording countdown, run each second through the activity's mHandler: it
 * decrements the shared counter, shows the remaining time, and at zero stops recording, uploads
 * and closes the recorder dialog; otherwise it reposts itself.
 */
package com.valteno.toys.singsong;

import android.graphics.Color;

final class RecorderCountdownRunnable implements Runnable {
    final SongListActivity activity;

    RecorderCountdownRunnable(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.recorderTimerCounter--;
        // The counter is decremented before this check, so a counter of 11 becomes 10 and shows
        // red with the alert text, while 12 becomes 11 and stays black.
        if(activity.recorderTimerCounter < 11) {
            activity.recordCounterTextView.setTextColor(Color.RED);
            activity.recordCounterTextView.setText((String) activity.getResources().getText(R.string.record_alert_title)+
                    ("" + activity.recorderTimerCounter)+(String) activity.getResources().getText(R.string.time_unit));
        } else {
            activity.recordCounterTextView.setTextColor(Color.BLACK);
            activity.recordCounterTextView.setText((String) activity.getResources().getText(R.string.record_warning_title)+
                    ("" + activity.recorderTimerCounter)+(String) activity.getResources().getText(R.string.time_unit));
        }
        if (activity.recorderTimerCounter <=0 ) {
            try {
                // endTime is stamped before stopRecording; a failed stop is only logged and the
                // upload still follows.
                SongListActivity.endTime = System
                        .currentTimeMillis();
                SongListActivity.recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.doUploadRecording();
            activity.removeTimer();
            activity.recorderDialog.cancel();
        } else {
            // Reposting only here ends the loop once the counter reaches zero or below.
            activity.mHandler.postDelayed(this, 1000);
        }
    }
}
