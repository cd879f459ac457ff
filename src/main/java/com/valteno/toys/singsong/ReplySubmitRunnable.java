/*
 * Worker-thread task that posts a text reply: it reads the selected color index from the dialog,
 * calls ApiRequests.uploadTextComment, and turns the response into a message for the result
 * handler, with what 1 and a bundle of code and msg on success, or 0 otherwise.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class ReplySubmitRunnable implements Runnable {
    final ReplySubmitListener outer;

    private final Dialog dialog;
    private final String topicId;
    private final String replyText;
    private final Handler resultHandler;

    ReplySubmitRunnable(ReplySubmitListener outer, Dialog dialog, String topicId,
            String replyText, Handler resultHandler) {
        this.outer = outer;
        this.dialog = dialog;
        this.topicId = topicId;
        this.replyText = replyText;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        // If no button is checked, getCheckedRadioButtonId gives -1, findViewById finds nothing
        // and indexOfChild then yields -1.
        RadioGroup l = (RadioGroup) dialog
                .findViewById(R.id.color_tools);
        // position of the checked color button within the group
        int img_res_id = l.indexOfChild(l.findViewById(l
                .getCheckedRadioButtonId()));
        
        String res = ApiRequests.uploadTextComment(
                outer.activity.activity, topicId, replyText, img_res_id,
                0);
        Message msg = resultHandler.obtainMessage();

        // Only text starting with "{" is parsed; null, any other reply, or a JSON object missing
        // code or msg leaves what at 0.
        if (res != null && res.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(res);
                String retCode = obj.getString("code");
                String retMsg = obj.getString("msg");
                Bundle data = new Bundle();
                data.putString("retcode", retCode);
                data.putString("retmsg", retMsg);
                msg.setData(data);
                msg.what = 1;
            } catch (Exception e) {
                msg.what = 0;
            }
        } else {
            msg.what = 0;
        }
        resultHandler.sendMessage(msg);
    }

}
