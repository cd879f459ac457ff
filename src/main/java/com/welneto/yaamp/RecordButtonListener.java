package com.welneto.yaamp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.singsong.R;

/**
 * Toggles recording. The first tap starts recording and the countdown; the second stops it, opens
 * the upload dialog and finishes the activity.
 */
final class RecordButtonListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;

    RecordButtonListener(SongPlayerAndRecorderActivity activity, Button recordButton) {
        this.activity = activity;
        this.recordButton = recordButton;
    }

    private final Button recordButton;

    @Override
    public final void onClick(View v) {
        // The recording flag is flipped at the end of onClick for both branches, unless recording
        // fails to start.
        if (activity.recording) {
            activity.playerService.stopPlaying();

            activity.findViewById(R.id.recording_image_left);
            activity.findViewById(R.id.recording_image_right);

            try {
                // Stop time goes into recordEndTime; see uploadRecording for the length rule.
                SongPlayerAndRecorderActivity.recordEndTime = System.currentTimeMillis();
                SongPlayerAndRecorderActivity.songRecorder.stopRecording();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            activity.showUploadDialog();

            activity.stopCountdown();

            // Finishing leaves the upload dialog showing, since it belongs to the main activity.
            activity.activity.finish();
        } else {

            // Looked up here because the countdown task and ForwardToMusicListener use it and it
            // is not set in onCreate.
            activity.recorderTimeCounter = (TextView) activity.findViewById(R.id.recorder_time_counter);

            activity.startCountdown();
            // record animation start
            ImageView left = (ImageView) activity.findViewById(R.id.recording_image_left);
            Animation animation = AnimationUtils.loadAnimation(activity.context,
                    R.anim.property_animator);
            left.startAnimation(animation);

            ImageView right = (ImageView) activity.findViewById(R.id.recording_image_right);
            right.startAnimation(animation);
            recordButton.setText(R.string.record_completed);
            // record animation end

            try {
                // Start time goes into recordStartTime. A failed startRecording undoes the countdown,
                // the animation and the label, and the state stays as it was.
                SongPlayerAndRecorderActivity.recordStartTime = System.currentTimeMillis();
                SongPlayerAndRecorderActivity.songRecorder.startRecording();
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.stopCountdown();
                left.clearAnimation();
                right.clearAnimation();
                recordButton.setText(R.string.record_button);
                return;
            }
        }
        activity.recording = !activity.recording;
    }
}
