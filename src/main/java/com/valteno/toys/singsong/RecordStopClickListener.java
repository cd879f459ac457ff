/*
 * Abandons a recording. If isAutoScrolling shows one is running, it stops the recorder; it then
 * always stops the scroll ticker, cancels the recording dialog and clears the flag.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class RecordStopClickListener implements android.view.View.OnClickListener {
	RecordStopClickListener(CommentReplyViewActivity abAct) {
		activity = abAct;
	}

	public final void onClick(View v) {
		if (activity.isAutoScrolling) {

			// A failure to stop the recorder is only logged, so the ticker and dialog below are
			// still shut down.
			try {
				activity.audioRecorder.stopRecording();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			activity.isAutoScrolling = false;
		}
		CommentReplyViewActivity.stopScrollTicker(activity);
		activity.recordingDialog.cancel();
		activity.isAutoScrolling = false;
	}

	final CommentReplyViewActivity activity;
}
