/*
 * Stop button for the recording dialog. It stops the static shared recorder only while isRecording
 * is set, and only logs a failure. It then always removes the timer, closes the dialog and clears
 * isRecording, so a second tap does not call stopRecording again.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class StopRecordingClickListener2 implements View.OnClickListener {
    final SongListActivity activity;

    StopRecordingClickListener2(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.isRecording) {
            try {
                SongListActivity.recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.removeTimer();
        activity.recorderDialog.cancel();
        activity.isRecording = false;
    }
}
