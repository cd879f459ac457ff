/*
 * Background task that has UserPhotosActivity.fillPhotoMessage fill a Message for the activity's
 * userId, then sends it to the given Handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class PhotoListThread implements Runnable {

    PhotoListThread(UserPhotosActivity a, Handler h) {
        this.activity = a;
        this.handler = h;
    }

    @Override
    public final void run() {
       
        Message msg = handler.obtainMessage();
        activity.fillPhotoMessage(msg,activity. userId);
        handler.sendMessage(msg);

    }
    private final Handler handler;
    final UserPhotosActivity activity;
}
