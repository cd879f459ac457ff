/*
 * Drives the recording countdown one tick per second on the activity's handler, after
 * startCountdown posts the first tick. Each run decrements countdownSeconds and shows it between a
 * title prefix and a unit. When the count reaches zero it ends the take the way the record button
 * does: it stamps recordEndTime, stops the recorder and the music, opens the upload dialog,
 * cancels the countdown and finishes the screen. Otherwise it reposts itself after 1000 ms.
 */
package com.welneto.yaamp;

import android.graphics.Color;

import com.valteno.toys.singsong.R;

final class RecordCountdownTask implements Runnable {
    final SongPlayerAndRecorderActivity activity;
    RecordCountdownTask(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.countdownSeconds--;
        // Values below 11 switch to red with the alert prefix. Example: starting from 12, the
        // first tick shows 11 in black, the next shows 10 in red, and the tick that reaches 0 ends
        // the take.
        if (activity.countdownSeconds < 11) {
            activity.recorderTimeCounter.setTextColor(Color.RED);
            activity.recorderTimeCounter.setText((String) activity.getResources().getText(R.string.record_alert_title) + ""
                    + activity.countdownSeconds + (String) activity.getResources().getText(R.string.time_unit));
        } else {
            activity.recorderTimeCounter.setTextColor(Color.BLACK);
            activity.recorderTimeCounter.setText((String) activity.getResources().getText(R.string.record_warning_title) + ""
                    + activity.countdownSeconds + (String) activity.getResources().getText(R.string.time_unit));
        }

        if (activity.countdownSeconds <= 0) {
            try {
                // The stop timestamp is stored in recordEndTime; uploadRecording subtracts
                // recordStartTime from it.
                SongPlayerAndRecorderActivity.recordEndTime = System.currentTimeMillis();
                SongPlayerAndRecorderActivity.songRecorder.stopRecording();
                activity.findViewById(R.id.recording_image_left);
                activity.findViewById(R.id.recording_image_right);
                activity.playerService.stopPlaying();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            activity.showUploadDialog();

            activity.stopCountdown();
            activity.activity.finish();
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
