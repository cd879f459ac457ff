/*
 * Start/stop button for a reply recording, switching on the activity's isRecording flag. Starting
 * looks up the counter view, adds the timer, animates both recording images, relabels the title
 * and button, stamps beginTime and starts the shared recorder. Stopping relabels the button,
 * stamps endTime, stops the recorder, closes the dialog, uploads the reply recording for replyId
 * and removes the timer.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

final class RecorderToggleListener implements View.OnClickListener {
    final SongListActivity activity;

    /**
     * Id handed to doUploadReplyRecording when a recording is stopped.
     */
    private final String replyId;
    private final View buttonView;

    RecorderToggleListener(SongListActivity activity, View buttonView, 
            String replyId) {
        this.activity = activity;
        this.buttonView = buttonView;
        this.replyId = replyId;
    }
    
    @Override
    public final void onClick(View v) {
        Window w = activity.recorderDialog.getWindow();
        if (activity.isRecording) {
            w.findViewById(R.id.recording_image_left);

            w.findViewById(R.id.recording_image_right);

            TextView tv = (TextView) buttonView
                    .findViewById(R.id.button_text);
            tv.setText(activity.getString(R.string.start_recording_text));

            try {
                SongListActivity.endTime = System.currentTimeMillis();
                SongListActivity.recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            activity.recorderDialog.cancel();
            activity.doUploadReplyRecording(replyId);
            activity.removeTimer();
        } else {
            // RecorderCountdownRunnable writes its countdown text into this activity field, so it
            // is set before the timer is added.
            activity.recordCounterTextView = (TextView) w
                    .findViewById(R.id.recorder_time_counter);
            activity.addTimer();

            // One loaded animation object is started on both images, so they share it.
            Animation animation = AnimationUtils.loadAnimation(
                    activity.activity, R.anim.property_animator);
            
            ImageView l = (ImageView) w
                    .findViewById(R.id.recording_image_left);
            l.startAnimation(animation);

            ImageView r = (ImageView) w
                    .findViewById(R.id.recording_image_right);
            r.startAnimation(animation);

            activity.recorderDialog
                    .setTitle(activity
                            .getString(R.string.recording_dialog_title_to_stop));
            TextView tv = (TextView) buttonView
                    .findViewById(R.id.button_text);
            tv.setText(R.string.stop_button_text);
            try {
                // beginTime is stamped just before startRecording, as the stop branch does with
                // endTime.
                SongListActivity.beginTime = System.currentTimeMillis();
                SongListActivity.recorder.startRecording();
            } catch (Exception e) {
                // On a failed start the dialog closes and the timer is removed, and the early
                // return keeps isRecording false.
                e.printStackTrace();
                activity.recorderDialog.cancel();
                activity.removeTimer();
                return;
            }
        }
        // Flipped after either branch, even when stop threw and only logged the error. A failed start
        // returns before this.
        activity.isRecording = !activity.isRecording;
    }
}
