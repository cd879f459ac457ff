/*
 * Worker loop that publishes the shared player's current position to the activity's progress bar
 * every 200 ms. It keeps going while SongListActivity.PLAYING_STATUS is 1, the player exists and
 * the position is below the duration. It publishes 0 on every way out, so the bar returns to the
 * start.
 */
package com.valteno.toys.singsong;

import android.os.AsyncTask;
import android.util.Log;

public final class PlayProgressTask3 extends AsyncTask {
    final SongListActivity activity;

    @Override
    protected String doInBackground(Object... arg0) {
        try {
            // The condition is checked again on each pass, so changing PLAYING_STATUS from 1 or
            // setting mp to null ends the loop within about 200 ms.
            while (SongListActivity.PLAYING_STATUS == 1 && activity.mp != null
                    && activity.mp.getCurrentPosition() < activity.mp.getDuration())
                try {
                    publishProgress(new Integer[] { activity.mp.getCurrentPosition() });
                    Thread.sleep(200L);
                } catch (Exception ex) {
                    Log.e("PlayProgressTask:", ex.getMessage() == null ? "null" : ex.getMessage());
                }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            Log.e("PlayProgressTask.doInBackground@SlongListAcitivity:", null == msg ? "null" : msg);
        } finally {
            publishProgress(new Integer[] { 0 });
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        // Runs on the UI thread. Both the position and the final 0 are published as Integer
        // arrays, so this cast holds.
        activity.playProgressBar.setProgress(((Integer[]) progress)[0].intValue());
    }

    public PlayProgressTask3(SongListActivity activity) {
        this.activity = activity;
    }
}
