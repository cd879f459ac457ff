/*
 * Downloads an audio file in the background when no local copy exists yet, then plays the local
 * copy on the UI thread through the activity's shared MediaPlayer. doInBackground takes the remote
 * path from the first parameter, but onPostExecute rebuilds the local path from the path field, so
 * the caller must set that field to the same value before execute. Once playback starts,
 * PlayProgressTask drives the activity's progress bar and PlaybackStopListener resets the play
 * state when the track ends.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.valteno.toys.util.PathUtil;

final class AudioDownloadPlayTask extends AsyncTask {
    String path;
    CommentReplyViewActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        String downloadInfo[] = (String[]) params;
        String path = downloadInfo[0];

        // The byte flag 0 gives the same local path that onPostExecute plays, so the existence
        // check and the playback refer to one file.
        String localPath = PathUtil.buildLocalPath(path, (byte) 0);

        if (!PathUtil.fileExists(localPath)) {

            CommentReplyViewActivity.downloadFile(activity, path, localPath);

        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
    }

    @Override
    protected final void onPostExecute(Object result) {

        // Play state 1 is the condition PlayProgressTask's loop waits on, so it is set before
        // playback starts.
        CommentReplyViewActivity.setPlayState(activity, 1);

        CommentReplyViewActivity.DEFAULT_STATE = CommentReplyViewActivity.STATE_PLAYING;

        if (this.isCancelled()) {
            return;
        }

        AudioManager am = (AudioManager) activity.activityContext
                .getSystemService(Activity.AUDIO_SERVICE);
        am.setSpeakerphoneOn(true);

        if (activity.mp == null) {
            activity.mp = new MediaPlayer();
        }

        try {
            // If reset() throws, the old player is dropped and a fresh one is reset instead, so
            // setDataSource gets an idle player.
            activity.mp.reset();
        } catch (Exception e) {
            activity.mp = null;
            activity.mp = new MediaPlayer();
            activity.mp.reset();
        }

        try {

            String localPath = PathUtil.buildLocalPath(path, (byte) 0);
            activity.mp.setDataSource(localPath);
            activity.mp
                    .setOnCompletionListener(new PlaybackStopListener(activity));
            // prepare() is synchronous, so getDuration below already returns the track length in
            // milliseconds, which becomes the progress bar's maximum.
            activity.mp.prepare();
            activity.mp.start();

            activity.progressBar.setMax(activity.mp.getDuration());
            new PlayProgressTask(activity).execute();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Cancelling undoes the downloading look: the spinner is hidden, the play icon restored
        // and the download marked finished.
        activity.downloadingIndicator.setVisibility(ProgressBar.INVISIBLE);
        activity.downloadingIndicator.clearAnimation();
        activity.playIcon.setImageResource(R.drawable.audio_play_button);
        activity.playIcon.destroyDrawingCache();
        activity.downloadFinished = true;
    }
}
