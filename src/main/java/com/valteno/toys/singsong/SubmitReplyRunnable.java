/*
 * Worker-thread task that uploads a reply via ApiRequests.uploadTextComment. It sends the joke id,
 * the reply id, the text and the chosen color index, then turns the server's JSON answer into a
 * Message for the handler.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class SubmitReplyRunnable implements Runnable {

    private final String content;
    private final Handler handler;
    private final Dialog dialog;
    final SubmitReplyClickListener2 host;

    SubmitReplyRunnable(SubmitReplyClickListener2 submitReplyClickListener, 
            Dialog dialog, String content, Handler handler) {
        this.host = submitReplyClickListener;
        this.dialog = dialog;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final void run() {
        RadioGroup toolsGroup =
                (RadioGroup) dialog.findViewById(R.id.color_tools);
        View selectedButton =
                toolsGroup.findViewById(
                        toolsGroup.getCheckedRadioButtonId());
        // The color choice is the checked button's index among the group's children; for example,
        // the third child gives 2. With none checked, findViewById(-1) finds nothing and
        // indexOfChild gives -1.
        int selectedButtonId = toolsGroup.indexOfChild(selectedButton);
        String msg = ApiRequests.uploadTextComment(host.host.activityContext, host.host.jokeId, 
                content, selectedButtonId, host.host.replyId);
        Message resultMsg = handler.obtainMessage();
        try {
            // A null reply or one not starting with an opening brace is treated as failure without
            // parsing.
            if ((msg == null) || !msg.startsWith("{")) {
                resultMsg.what = 0;
            } else {
                // If the code or msg key is missing, getString throws and the catch turns the
                // result into failure, what 0.
                JSONObject jsonObject = new JSONObject(msg);
                // get json info
                String jsonMsgCode = jsonObject.getString("code");
                String jsonMsg = jsonObject.getString("msg");
    
                Bundle sub = new Bundle();
                sub.putString("retcode", jsonMsgCode);
                sub.putString("retmsg", jsonMsg);
                resultMsg.setData(sub);
                // what 1 signals only that code and msg were read; the receiving handler decides
                // how to use them.
                resultMsg.what = 1;
            }
        } catch (Exception e) {
            resultMsg.what = 0;
        }
        handler.sendMessage(resultMsg);
    }

}
