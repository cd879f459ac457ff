/*
 * Runs the same download-then-play flow as the other audio task, but for reply audio, with
 * local-path flag 1 and PlaybackCompletionListener. That listener releases the player when the
 * track ends. downloadAudio swallows every exception, so a failed download still reaches
 * onPostExecute. There, setDataSource or prepare then fails and the error is only printed. The
 * path field must match params[0].
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.valteno.toys.util.PathUtil;

final class AudioPlayTask extends AsyncTask {
    String path;
    CommentReplyViewActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadAudio((String[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {

    }

    @Override
    protected final void onPostExecute(Object result) {

        // Play state 1 is set first so PlayProgressTask's loop condition holds once it starts.
        CommentReplyViewActivity.setPlayState(activity, 1);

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
            // A player released by PlaybackCompletionListener throws here, and the catch then
            // replaces it with a new one.
            activity.mp.reset();
        } catch (Exception e) {
            activity.mp = null;
            activity.mp = new MediaPlayer();
            activity.mp.reset();
        }

        try {

            // Flag 1 must match the one in downloadAudio, or the file just fetched would not be
            // the one played.
            String localPath = PathUtil.buildLocalPath(path, (byte) 1);
            activity.mp.setDataSource(localPath);
            activity.mp
                    .setOnCompletionListener(new PlaybackCompletionListener(activity));
            activity.mp.prepare();
            activity.mp.start();

            activity.progressBar.setMax(activity.mp
                    .getDuration());
            new PlayProgressTask(activity).execute();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    // Downloads the reply audio unless a local copy already exists.
    private String downloadAudio(String... downloadInfo) {

        try {
            String path = downloadInfo[0];

            String localPath = PathUtil.buildLocalPath(path, (byte) 1);

            if (!PathUtil.fileExists(localPath)) {

                CommentReplyViewActivity.downloadFile(activity, path, localPath);

            }

        } catch (Exception ex) {
        }
        return null;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Only the download flag is set here; the indicator and icon are left as they are.
        activity.downloadFinished = true;
    }
}
