/*
 * Base for screens that play sound, owning a MediaPlayer and a reference to the SoundPlayer
 * singleton. Both are released whenever the activity stops or is destroyed.
 */
package com.valteno.toys.singsong;

import android.media.MediaPlayer;
import android.util.Log;

import com.valteno.toys.util.SoundPlayer;

public class PlayAudioActivity extends NbbBaseActivity {

    public MediaPlayer mp = null;

    protected SoundPlayer nPlayer = null;

    public PlayAudioActivity() {
        super();
        this.nPlayer = SoundPlayer.getInstance();
    }

    /**
     * Stops and releases the player, then clears the field so a second call does nothing. If stop
     * or release throws, the exception is logged and mp keeps its old reference.
     */
    protected void releaseMP() {
        if (mp != null) {
            try {
                mp.stop();
                mp.release();
                mp = null;
            } catch (Exception ex) {
                Log.e("releaseMP@PlayAudioActivity:", ex.getMessage() == null ? "null"
                        : ex.getMessage());
            }
        }
    }

    /**
     * Stops playback and re-initialises the shared player, then drops only this activity's
     * reference to it.
     */
    protected void releaseNPlayer() {
        if (nPlayer != null) {
            try {
                nPlayer.stopPlayback();
                nPlayer.init();
                nPlayer = null;
            } catch (Exception ex) {
                Log.e("releaseNPlayer@PlayAudioActivity:",
                        ex.getMessage() == null ? "null" : ex.getMessage());
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (nPlayer == null) {
            nPlayer = SoundPlayer.getInstance();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("PlayAudioActivity:", "onDestroy()");
        super.onDestroy();
        // 释放播放器
        releaseMP();
        releaseNPlayer();
    }

    @Override
    protected void onStop() {
        Log.i("PlayAudioActivity:", "onStop()");
        // Because onStop already releases both players, the calls in onDestroy usually find null
        // fields and do nothing.
        super.onStop();
        // 释放播放器
        releaseMP();
        releaseNPlayer();
    }
}
