/*
 * Click handler for the record button inside the song list's recorder dialog; it switches between
 * starting and stopping the shared static SongListActivity.recorder. On every click it first hides
 * the add-music prompt and shows the timer and recorder image. Stopping records endTime, closes
 * the dialog, uploads the recording and removes the timer. Starting records beginTime, starts the
 * counter and both animations and relabels the button.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

final class RecordToggleClickListener3 implements View.OnClickListener {
	final SongListActivity activity;
	private final View view;
	private final View view2;
	
	RecordToggleClickListener3(SongListActivity a, View v, View view2) {
		activity = a;
		view = v;
		this.view2 = view2;
	}

	@Override
	public void onClick(View v) {
		view.setVisibility(View.GONE);
        activity.recorderDialog.findViewById(R.id.add_music_button_desc).setVisibility(View.GONE);
        activity.recorderDialog.getWindow().findViewById(R.id.line).setVisibility(View.VISIBLE);
        activity.recorderDialog.getWindow().findViewById(R.id.recorder_image).setVisibility(View.VISIBLE);
        activity.recorderDialog.getWindow().findViewById(R.id.recorder_time_counter).setVisibility(View.VISIBLE);
		if(activity.isRecording==true){
            ((ImageView) activity.recorderDialog.getWindow().findViewById(R.id.recording_image_left)).setVisibility(ImageView.GONE);
            ((ImageView) activity.recorderDialog.getWindow().findViewById(R.id.recording_image_right)).setVisibility(ImageView.GONE);
            ((TextView)view2.findViewById(R.id.button_text_1)).setText(
            		activity.getString(R.string.start_recording_text));
            try{
        		// endTime is set before stopRecording, so it is recorded even if stopping throws.
        		// That exception is only logged, and the dialog is still closed and the upload
        		// still runs.
        		SongListActivity.endTime = System.currentTimeMillis();
       		 	SongListActivity.recorder.stopRecording();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	activity.recorderDialog.cancel();
			activity.doUploadRecording();
			activity.removeTimer();
		} else {
			activity.recordCounterTextView = (TextView)activity.recorderDialog
					.getWindow().findViewById(R.id.recorder_time_counter);

			activity.addTimer();
			
			// The same Animation instance drives both side images.
			Animation animation = 
            AnimationUtils.loadAnimation(
            		activity.activity, 
            		R.anim.property_animator);
            ((ImageView) activity.recorderDialog.getWindow().findViewById(R.id.recording_image_left)).startAnimation(animation);
            ((ImageView) activity.recorderDialog.getWindow().findViewById(R.id.recording_image_right)).startAnimation(animation);

	         activity.recorderDialog.setTitle(activity.getString(R.string.recording_dialog_title_to_stop));
			((TextView)view2.findViewById(R.id.button_text_1)).setText(R.string.stop_button_text);
			
			try{
				// beginTime is set before startRecording. If starting throws, the dialog and timer
				// are torn down and the early return leaves isRecording unchanged.
				SongListActivity.beginTime = System.currentTimeMillis();
				SongListActivity.recorder.startRecording();
			}catch(Exception e){
				e.printStackTrace();
				activity.recorderDialog.cancel();
				activity.removeTimer();
				return;
			}
		}
		// Reached after any stop, whether or not stopRecording threw, and after a start that did
		// not throw.
		activity.isRecording = !activity.isRecording;

	}

}
