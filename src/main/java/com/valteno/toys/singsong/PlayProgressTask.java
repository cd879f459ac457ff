/*
 * Polls the activity's shared MediaPlayer every 200 ms on a background thread and pushes the
 * current position to the progress bar on the UI thread. Polling runs while the play state is 1,
 * the player exists and the position is below the duration. A completion listener setting the
 * state to 0 therefore ends it.
 */
package com.valteno.toys.singsong;

import android.os.AsyncTask;
import android.util.Log;

public final class PlayProgressTask extends AsyncTask {

    final CommentReplyViewActivity activity;

    public PlayProgressTask(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return trackProgress();
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
        // The cast holds because every publishProgress call in this class passes an Integer[].
        Integer progs[] = (Integer[]) progress;
        activity.progressBar.setProgress(progs[0]);
    }

    private String trackProgress() {

        try {
            while (CommentReplyViewActivity.playState == 1
                    && activity.mp != null
                    && activity.mp.getCurrentPosition() < activity.mp
                            .getDuration()) {

                try {
                    publishProgress(new Integer[] { activity.mp
                            .getCurrentPosition() });
                    Thread.sleep(200);

                } catch (Exception e) {
                    // A failure in one tick is logged and the loop goes on, so one bad read does
                    // not end tracking.
                    String msg = e.getMessage();
                    if (msg == null) {
                        msg = "null";
                    }
                    Log.e("PlayProgressTask:", msg);

                }
            }

        } catch (Exception ex) {

            String msg = ex.getMessage();
            if (msg == null) {
                msg = "null";
            }
            Log.e("PlayProgressTask.doInBackground@SlongListAcitivity:", msg);
            return null;

        } finally {
            // The finally block publishes 0 on every exit, normal or failed, so the bar is reset
            // when polling stops.
            publishProgress(new Integer[] { 0 });
        }

        return null;
    }
}
