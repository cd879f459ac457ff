/*
 * Waits about 1.5 seconds in 100 ms sleeps, then finishes the splash screen and starts
 * SingSongMainActivity. Both steps sit in finally, so an interrupted sleep ends the wait early but
 * still leads to the main screen.
 */
package com.valteno.toys.singsong;

import android.content.Intent;

import com.valteno.toys.singsong.app.SingSongMainActivity;

final class SplashThread extends Thread {
    final SplashScreen screen;

    SplashThread(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            int ms = 0;
            int totalTime = 1500; // 只等待1.5秒
            while (ms < totalTime) {
                sleep(100);
                ms += 100;
            }
        } catch (Exception ex) {
        } finally {
            screen.finish();
            Intent mainIntent = new Intent(screen.activity, SingSongMainActivity.class);
            screen.startActivity(mainIntent);
        }
    }
}
