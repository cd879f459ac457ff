/*
 * Background task that deletes one photo by id on the server and posts a result code to the given
 * Handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class PhotoDeleteThread implements Runnable {

    PhotoDeleteThread(UserPhotosActivity act, Handler h, int pid) {
        this.activity = act;
        this.handler = h;
        this.photoId = pid;
    }

    @Override
    public final void run() {
       
        Message msg = handler.obtainMessage();
        try {
            String ret = ApiRequests.deletePhoto(activity.activity, photoId);
            // A reply of exactly "OK" gives 1, any other reply gives 0 and a thrown exception
            // gives -99; PhotoDeleteLoader treats only 1 as success.
            if ("OK".equals(ret)) {
                msg.what = 1;
            } else {
                msg.what = 0;
            }
        } catch (Exception e) {
            msg.what = -99;
        }
        handler.sendMessage(msg);
    }

    private final int photoId;

    private final Handler handler;
    final UserPhotosActivity activity;
}
