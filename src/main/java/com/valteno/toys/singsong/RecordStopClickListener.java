package com.valteno.toys.singsong;

import android.view.View;

final class RecordStopClickListener implements android.view.View.OnClickListener {
	RecordStopClickListener(CommentReplyViewActivity abAct) {
		activity = abAct;
	}

	public final void onClick(View v) {
		if (activity.isRecording) {

			try {
				activity.recorder.stopRecording();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			activity.isRecording = false;
		}
		activity.recordingDialog.cancel();
		activity.isRecording = false;
	}

	final CommentReplyViewActivity activity;
}
