/*
 * Receives the binding to the playback service that onCreate requests. On connect it stores the
 * binder and the service on the activity and marks it bound. It then reads the song URI from the
 * launching intent's "URI" extra and at once sets the URI, prepares the player and starts
 * playback; any failure in those steps is only logged. On disconnect it clears the service
 * reference and the bound flag, which resumeMusic, onDestroy and stopYaampService check before
 * touching the service.
 */
package com.welneto.yaamp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.welneto.yaamp.service.PlayerService;
import com.welneto.yaamp.service.binder.PlayerBinder;

final class PlayerServiceConnection implements ServiceConnection {
    final SongPlayerAndRecorderActivity activity;
    PlayerServiceConnection(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.serviceBinder = (PlayerBinder<PlayerService>) service;
        activity.playerService = activity.serviceBinder.getService();
        activity.serviceBound = true;
        activity.uriFromIntent = activity.getIntent().getStringExtra("URI");
        try {
            activity.playerService.setUri(activity.uriFromIntent);
            activity.playerService.preparePlayer();
            activity.playerService.startPlaying();
        } catch (Exception e) {
            Log.v("ERROR", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        activity.playerService = null;
        activity.serviceBound = false;
    }
}
