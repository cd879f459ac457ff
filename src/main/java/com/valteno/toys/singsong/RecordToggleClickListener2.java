/*
 * Start/stop toggle for voice recording in the activity's recording dialog, with the branch chosen
 * by isRecording. Stopping stamps recordEndTime, stops the recorder, closes the dialog, shows the
 * upload dialog and stops the timer. Starting binds the dialog's time counter as statusText,
 * starts the timer, runs the two side animations, retitles the dialog, relabels the button and
 * starts the recorder. Both timestamps are static fields of CommentViewActivity, so every instance
 * shares them.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

final class RecordToggleClickListener2 implements View.OnClickListener {
	final CommentViewActivity activity;
	private final View view;

	RecordToggleClickListener2(CommentViewActivity activityPara, View viewPara){
		activity = activityPara;
		view = viewPara;
	}

	@Override
	public final void onClick(View v){
		if (activity.isRecording){
			activity.recordingDialog.getWindow().findViewById(R.id.recording_image_left);
			activity.recordingDialog.getWindow().findViewById(R.id.recording_image_right);
			((TextView)view.findViewById(R.id.button_text)).setText(activity.getString(R.string.start_recording_text));
			try
			{
				// The end time is taken before stopRecording, so it is stored even if stopping
				// throws.
				CommentViewActivity.recordEndTime = System.currentTimeMillis();
				activity.audioRecorder.stopRecording();
			}
			catch (Exception e){
				e.printStackTrace();
			}

			activity.recordingDialog.cancel();
			activity.showUploadDialog();
			activity.stopRecordTimer();
		}else{
			// The counter view is bound to statusText before startRecordTimer runs.
			activity.statusText = ((TextView)activity.recordingDialog.getWindow().findViewById(R.id.recorder_time_counter));
			activity.startRecordTimer();

			// One Animation instance drives both images, so the two run in step.
			Animation an = AnimationUtils.loadAnimation(activity.activityContext,R.anim.property_animator);
			((ImageView)activity.recordingDialog.getWindow().findViewById(R.id.recording_image_left)).startAnimation(an);
			((ImageView)activity.recordingDialog.getWindow().findViewById(R.id.recording_image_right)).startAnimation(an);

			activity.recordingDialog.setTitle(activity.getString(R.string.recording_dialog_title_to_stop));

			((TextView)view.findViewById(R.id.button_text)).setText(R.string.stop_button_text);
			try{
				// The start time is stamped just before the recorder starts, and pairs with
				// recordEndTime from the stop branch.
				CommentViewActivity.recordStartTime = System.currentTimeMillis();
				activity.audioRecorder.startRecording();
			}
			catch (Exception e){
				e.printStackTrace();
				// If the recorder fails to start, the dialog closes and the timer started above
				// stops. The new button label and title are left as they are.
				activity.recordingDialog.cancel();
				activity.stopRecordTimer();
			}
		}
		// startRecordTimer and stopRecordTimer set isRecording, so it tracks taps rather than
		// recorder state.
	}
}
