/*
 * Worker-thread task that obtains a message from the handler, lets the activity's
 * uploadCacheFileUpyun fill it using the dialog, then sends it to the handler's thread.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

final class UploadRunnable implements Runnable {
    final SongListActivity activity;

    private final Handler handler;
    private final Dialog dialog;

    UploadRunnable(SongListActivity activity, Handler handler, Dialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        activity.uploadCacheFileUpyun(msg, dialog);
        handler.sendMessage(msg);
    }
}
