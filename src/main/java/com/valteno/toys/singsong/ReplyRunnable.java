package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the reply request off the UI thread and posts the filled message back to the handler.
 */
final class ReplyRunnable implements Runnable {

    private final Handler handler;
    final DialogProgressClickListener owner;

    ReplyRunnable(DialogProgressClickListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = handler.obtainMessage();
        // uploadRecording fills in the message (what code and data bundle) before it is sent; sending it
        // first would deliver an empty result.
        CommentReplyViewActivity.uploadRecording(owner.activity, message);
        handler.sendMessage(message);
    }

}
