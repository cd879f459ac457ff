/*
 * Cancel button for the recorder: if recording, stops the shared static recorder, logging any
 * error, then removes the timer, cancels the recorder dialog and leaves isRecording false.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class RecorderCancelListener implements View.OnClickListener {
    final SongListActivity activity;

    RecorderCancelListener(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isRecording) {
            try {
                SongListActivity.recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.isRecording = false;
        }
        activity.removeTimer();
        activity.recorderDialog.cancel();
        activity.isRecording = false;
    } 
}
