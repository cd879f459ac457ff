/*
 * One button both starts and stops a recording, choosing by the activity's isAutoScrolling flag.
 * Starting records the start time, starts the scroll ticker and the two side image animations,
 * relabels the button and starts the recorder. Stopping records the end time, stops the recorder,
 * cancels the recording dialog, opens the upload dialog and stops the ticker. The static
 * recordStartMillis and recordEndMillis fields on CommentReplyViewActivity bracket the recording.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

final class RecordToggleClickListener implements android.view.View.OnClickListener {
	RecordToggleClickListener(CommentReplyViewActivity abAct, View view) {
		activity = abAct;
		buttonView = view;
	}

	public final void onClick(View v) {
		if (activity.isAutoScrolling) {
			activity.recordingDialog.getWindow().findViewById(R.id.recording_image_left);
			activity.recordingDialog.getWindow().findViewById(R.id.recording_image_right);
			TextView buttonText = ((TextView) buttonView.findViewById(R.id.button_text));
			buttonText.setText(activity.getString(R.string.start_recording_text));

			try {
				// The end time is taken before stopRecording, so recordEndMillis is set even if
				// the stop throws.
				CommentReplyViewActivity.recordEndMillis = System.currentTimeMillis();
				activity.audioRecorder.stopRecording();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The upload dialog opens even when stopRecording threw, since that exception is only
			// logged.
			activity.recordingDialog.cancel();
			activity.showUploadDialog();
			CommentReplyViewActivity.stopScrollTicker(activity);
		} else {

			// hintText is pointed at the dialog's time counter label before startScrollTicker
			// runs.
			activity.hintText = (TextView) activity.recordingDialog.getWindow().findViewById(R.id.recorder_time_counter);

			// The ticker starts before the recorder, so the catch below has to stop it again if
			// startRecording throws.
			CommentReplyViewActivity.startScrollTicker(activity);

			Animation animation = AnimationUtils.loadAnimation(activity.activityContext, R.anim.property_animator);
			ImageView ll = (ImageView) activity.recordingDialog.getWindow().findViewById(R.id.recording_image_left);
			ll.startAnimation(animation);

			ImageView rr = (ImageView) activity.recordingDialog.getWindow().findViewById(R.id.recording_image_right);
			rr.startAnimation(animation);

			activity.recordingDialog.setTitle(activity.getString(R.string.recording_dialog_title_to_stop));
			((TextView) buttonView.findViewById(R.id.button_text)).setText(R.string.stop_button_text);
			try {
				CommentReplyViewActivity.recordStartMillis = System.currentTimeMillis();
				activity.audioRecorder.startRecording();
			} catch (Exception ex) {
				// Puts the UI back in the idle state: the animations are cleared, the button is
				// relabelled, the dialog is cancelled and the ticker is stopped.
				ex.printStackTrace();
				ll.clearAnimation();
				rr.clearAnimation();
				((TextView) buttonView.findViewById(R.id.button_text)).setText(activity.getString(R.string.start_recording_text));
				activity.recordingDialog.cancel();
				CommentReplyViewActivity.stopScrollTicker(activity);
			}

		}

		// startScrollTicker and stopScrollTicker set isAutoScrolling.
	}

	final CommentReplyViewActivity activity;
	private final View buttonView;
}
