/*
 * Decrypts an audio address when built, then on a worker thread makes sure a local copy exists by
 * asking the activity to download it if the file is missing; doInBackground always returns null.
 * Back on the UI thread it calls setPlayStatus(1). Unless the task was cancelled, it then routes
 * sound to the speaker, reuses or recreates the activity's shared MediaPlayer, plays the local
 * file and starts a PlayProgressTask3 to move the progress bar. Cancelling sets the activity's
 * flag that ends the download.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.PathUtil;

public final class AudioPlayTask2 extends AsyncTask {
    final SongListActivity activity;
    String audioUrl;

    @Override
    protected void onPostExecute(Object result) {
        // Called before the cancellation check, so it runs even for a cancelled task.
        activity.setPlayStatus(1);
        if (isCancelled())
            return;
        AudioManager audioManager = (AudioManager) activity.activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        if (activity.mp == null) {
            activity.mp = new MediaPlayer();
        }
        try {
            // reset returns a reused player to its idle state so setDataSource is accepted. If
            // reset throws, a fresh player replaces it and is reset again, and a failure there
            // leaves onPostExecute.
            activity.mp.reset();
        } catch (Exception ex) {
            activity.mp = null;
            activity.mp = new MediaPlayer();
            activity.mp.reset();
        }
        try {
            // This is the same path ensureLocalAudio checked or downloaded to, so playback reads
            // the file from disk.
            String localPath = PathUtil.buildLocalPath(audioUrl, (byte) 0);
            activity.mp.setDataSource(localPath);
            activity.mp.setOnCompletionListener(new PlaybackCompletionListener2(
                    activity));
            activity.mp.prepare();
            activity.mp.start();
            // The maximum is the duration in milliseconds, the same unit as the positions
            // PlayProgressTask3 publishes.
            activity.playProgressBar.setMax(activity.mp.getDuration());
            new PlayProgressTask3(activity).execute(new String[0]);
        } catch (Exception ex) {
            // A failure in any step above is only logged, and the progress task is not started.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        // nothing
    }

    public AudioPlayTask2(SongListActivity activity, String audioUrl) {
        this.activity = activity;
        // The address is stored decrypted, and both the background step and onPostExecute use this
        // plain form.
        this.audioUrl = DesCipher2.decrypt(audioUrl);
    }

    /**
     * Downloads only when no file exists at the local path, so an earlier copy is reused. Any
     * exception is swallowed, and the result is always null.
     */
    private String ensureLocalAudio() {
        try {
            String localPath = PathUtil.buildLocalPath(audioUrl, (byte) 0);
            if (!PathUtil.fileExists(localPath)) {
                activity.downloadAudio(audioUrl, localPath);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.isStopLoadTheAudioFile = true; // 结束音频的下载
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // 绑定要播放的语音文件
        return ensureLocalAudio();
    }
}
