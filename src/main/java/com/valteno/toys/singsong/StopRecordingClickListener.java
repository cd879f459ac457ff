/*
 * Aborts a recording from the recording dialog. It stops the recorder if isRecording is set, then
 * always stops the timer, cancels the dialog and clears the flag.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class StopRecordingClickListener implements View.OnClickListener {
	final CommentViewActivity activity;

	StopRecordingClickListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onClick(View view){
		if (activity.isRecording){
			try{
				activity.audioRecorder.stopRecording();
			}
			catch (Exception e){
				// A failure to stop is logged and ignored, so the timer and dialog are still torn
				// down.
				e.printStackTrace();
			}
			activity.isRecording = false;
		}
		activity.stopRecordTimer();
		activity.recordingDialog.cancel();
		activity.isRecording = false;
	}
}
