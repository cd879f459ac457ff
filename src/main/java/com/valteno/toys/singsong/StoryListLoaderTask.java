/*
 * Worker-thread job that picks the page to fetch, has the activity fill in a message for that
 * page, then sends the message to the handler. A refresh always asks for page 1. A load-more asks
 * for the page after activity.currentPage, for example page 4 when currentPage is 3. The constant
 * 25 is passed along unchanged.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class StoryListLoaderTask implements Runnable {
    final SongListActivity activity;
    private final Handler handler;
    private final int requestSize;
    private final boolean isRefresh;
    private final String requestType;

    StoryListLoaderTask(SongListActivity activity, Handler handler, boolean isRefresh,
            int requestSize, String requestType) {
        this.activity = activity;
        this.handler = handler;
        this.isRefresh = isRefresh;
        this.requestSize = requestSize;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        int currentPage = activity.currentPage;
        int pageToRequest;
        if (isRefresh) {
            pageToRequest = 1;
        } else {
            pageToRequest = activity.currentPage + 1;
        }
        activity.updateStoryListAutomicly(isRefresh, pageToRequest, 25, message, requestSize,
                requestType);
        // Sent only after updateStoryListAutomicly returns, so the handler sees whatever that call
        // wrote into the message.
        handler.sendMessage(message);
    }
}
