/*
 * Sends a report through ApiRequests.addReport with the fields given at construction and passes
 * the outcome to the handler as message code 1 or 0. The request runs on whatever thread runs
 * this, and the handler delivers the result on its own looper.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class ReportSubmitRunnable implements Runnable {

    private final Handler handler;
    final CommentViewActivity activity;
    private final String content;
    private final String title;
    private final String name;
    private final String tag;
    private final String token;
    private final String extra;

    ReportSubmitRunnable(CommentViewActivity activity, String content,
            String title, String name, String tag, String token, String extra,
            Handler handler) {
        super();
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.name = name;
        this.tag = tag;
        this.token = token;
        this.extra = extra;
        this.handler = handler;
    }

    public final void run() {
        String ret = ApiRequests.addReport(activity.activityContext, content, title, name, tag,
                token, extra);
        Message message = handler.obtainMessage();
        // Only the exact string OK counts as success; null or any other reply gives 0. Calling
        // equals on the constant cannot throw on null.
        if ("OK".equals(ret)) {
            message.what = 1;
        } else {
            message.what = 0;
        }

        handler.sendMessage(message);
    }

}
