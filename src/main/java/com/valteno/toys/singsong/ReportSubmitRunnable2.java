/*
 * Task that submits a report through ApiRequests.addReport and posts the outcome to a handler. The
 * call returns its result directly, so run() blocks until the request finishes and belongs on a
 * worker thread, while the handler shows the outcome on its own thread.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

final class ReportSubmitRunnable2 implements Runnable {

    private final String commentId;
    private final String parentId;
    private final String content;
    private final String userId;
    private final String nickName;
    private final String extraData;
    private final Handler handler;
    final CommentReplyViewActivity host;

    ReportSubmitRunnable2(CommentReplyViewActivity commentReplyViewActivity, 
            String commentId, String parentId, String content, String userId, 
            String nickName, String extraData, Handler handler) {
        this.host = commentReplyViewActivity;
        this.commentId = commentId;
        this.parentId = parentId;
        this.content = content;
        this.userId = userId;
        this.nickName = nickName;
        this.extraData = extraData;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Every stored field goes to the request unchanged, with the host's activityContext first.
        String result = ApiRequests.addReport(host.activityContext, commentId, parentId, 
                content, userId, nickName, extraData);
        Message resultMessage = handler.obtainMessage();
        // Only the exact string OK counts as success; null or any other reply becomes what 0, the
        // failure code.
        if ("OK".equals(result)) {
            resultMessage.what = 1;
        } else {
            resultMessage.what = 0;
        }
        handler.sendMessage(resultMessage);
    }

}
