/*
 * Holds one MediaPlayer for the accompaniment track and lets a bound client drive it. onBind hands
 * out a PlayerBinder that returns this service. The client then sets the uri, prepares, and starts
 * or stops the player.
 */
package com.welneto.yaamp.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.welneto.yaamp.service.binder.PlayerBinder;

import java.io.IOException;

/**
 * Plays the accompaniment in the background; started and bound by SongPlayerAndRecorderActivity.
 */
public class PlayerService extends Service {

    private final IBinder binder = new PlayerBinder<PlayerService>(this);

    private MediaPlayer player = null;

    private String uri = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void preparePlayer() throws IOException {
        // Releasing first keeps one player alive at a time. setUri must come first, because the
        // data source is the stored uri.
        releasePlayer();
        player = new MediaPlayer();
        player.setDataSource(uri);
        player.prepare();
    }

    public void startPlaying() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlaying() {
        // A stopped player must be prepared again before it can play, and replay does this by
        // building a new one.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /** Plays the music again from its start. */
    public void replay() {
        try {
            preparePlayer();
            startPlaying();
        } catch (Exception e) {
            Log.v("PlayerService", e.toString());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
