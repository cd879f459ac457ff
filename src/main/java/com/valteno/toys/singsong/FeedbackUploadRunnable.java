/*
 * Runs on a worker thread: obtains a message from the handler, lets the activity's
 * uploadFeedBackCacheFile fill it in, then sends it back to the handler's thread.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class FeedbackUploadRunnable implements Runnable {
    final FeedbackSubmitListener outer;

    private final Handler handler;

    FeedbackUploadRunnable(FeedbackSubmitListener outer, Handler handler) {
        this.outer = outer;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        outer.activity.uploadFeedBackCacheFile(msg);
        handler.sendMessage(msg);
    }

}
