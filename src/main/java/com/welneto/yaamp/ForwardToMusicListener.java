/*
 * Switches the screen back to music playback. It relabels the forward button as replay, resumes
 * the accompaniment through the service and shows a long usage hint. If a take is in progress, it
 * abandons the take instead of keeping it: the recording flag is cleared, both side animations
 * stop, the recorder is stopped with its end time stamped, and the counter text and record label
 * are reset. The countdown is then cancelled and a fresh recorder is created on the same cache
 * name, so the next record press starts over.
 */
package com.welneto.yaamp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valteno.toys.singsong.AudioRecorder;
import com.valteno.toys.singsong.R;

final class ForwardToMusicListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;

    ForwardToMusicListener(SongPlayerAndRecorderActivity activity, Button forwardButton, Button recordButton) {
        this.activity = activity;
        this.playButton = forwardButton;
        this.recordButton = recordButton;
    }

    private final Button playButton;

    private final Button recordButton;

    @Override
    public final void onClick(View v) {
        playButton.setText(activity.context.getText(R.string.replay_music));

        activity.resumeMusic();

        Toast.makeText(activity.activity, activity.activity.getText(R.string.music_player_using_suggestion),
                Toast.LENGTH_LONG).show();

        // 录音中转向歌曲播放，则停止并取消缓存
        if (activity.recording) {
            activity.recording = false;

            // 停止左右两侧的录音动画
            ImageView leftPaopao = (ImageView) activity.findViewById(R.id.recording_image_left);
            leftPaopao.clearAnimation();
            ImageView rightPaopao = (ImageView) activity.findViewById(R.id.recording_image_right);
            rightPaopao.clearAnimation();

            try {
                SongPlayerAndRecorderActivity.recordEndTime = System.currentTimeMillis();
                // The cancelled take still writes recordEndTime; the next start overwrites
                // recordStartTime.
                SongPlayerAndRecorderActivity.songRecorder.stopRecording();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            activity.recorderTimeCounter.setText("");
            recordButton.setText(R.string.record_button);

            activity.stopCountdown();

            // Replacing the shared static recorder means that later start and stop calls in
            // RecordButtonListener and RecordCountdownTask act on the new instance; the stopped
            // one is dropped.
            SongPlayerAndRecorderActivity.songRecorder = null;
            SongPlayerAndRecorderActivity.songRecorder = new AudioRecorder(
                    SongPlayerAndRecorderActivity.appDirName + "cache.nbb");
        }
    }
}
