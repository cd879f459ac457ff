/*
 * Worker body for an upload. It obtains a message from the result handler, lets uploadRecording
 * fill in the code and bundle on this thread, then sends the message so the handler reacts on the
 * UI thread.
 */
package com.welneto.yaamp;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

final class UploadTask implements Runnable {
    final UploadClickListener confirmListener;

 private final Handler handler;
 private final Dialog dialog;

    UploadTask(UploadClickListener confirmListener, Handler uploadResultHandler, Dialog uploadDialog) {
        this.confirmListener = confirmListener;
        this.handler = uploadResultHandler;
        this.dialog = uploadDialog;
    }
    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        confirmListener.activity.uploadRecording(msg, dialog);
        handler.sendMessage(msg);
    }
}
