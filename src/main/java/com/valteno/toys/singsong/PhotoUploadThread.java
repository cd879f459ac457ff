/*
 * Background task that reads the upload result from the activity's PhotoHelper and converts it to
 * a what code for a Handler.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PhotoUploadThread implements Runnable {

    PhotoUploadThread(UserPhotosActivity act, Handler h) {
        this.activity = act;
        this.handler = h;
    }

    @Override
    public final void run() {
        String url = activity.imageCropper.getUploadedPhotoUrl();
        // Concatenating with "" turns a null url into the text "null" for the log line.
        String ret = "" + url;
        Log.v("RET IN UP", ret);
        Message msg = handler.obtainMessage();
        // A url ending in ".png" gives 1 and is passed under "fileUrl". "FORBIDDEN" gives -2,
        // "MAX" gives 2, and null or anything else gives 0.
        if (url != null && url.endsWith(".png")) {               
            msg.what = 1;
            Bundle data = new Bundle();
            data.putString("fileUrl", url);
            msg.setData(data);
        } else if ("FORBIDDEN".equals(url)) {
            msg.what = -2;
        } else if (url != null && url.equals("MAX")) {
            msg.what = 2;
        } else {
            msg.what = 0;
        }
        handler.sendMessage(msg);
    }
    private final Handler handler;
    final UserPhotosActivity activity;
}
