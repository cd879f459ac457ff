/*
 * Worker-thread job that sends a favourite request for one joke id and reports back to a handler.
 * msg.what is 1 when the reply is a JSON object holding both code and msg strings, which are
 * copied into the bundle as retcode and retmsg. In every other case msg.what is 0.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class RequestRunnable implements Runnable {
    final SongListActivity activity;
    private final String idText;
    private final int requestType;
    private final Handler handler;

    RequestRunnable(SongListActivity activity, String id, int requestType, Handler handler) {
        this.activity = activity;
        idText = id;
        this.requestType = requestType;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The id must be a decimal integer string. Otherwise parseInt throws on this thread and no
        // message is sent.
        int jokeId = Integer.parseInt(idText);
        String result = ApiRequests.favoriteJoke(activity.activity, jokeId, requestType);
        Message msg = handler.obtainMessage();
        boolean parsed = false;
        // A null reply, or one that does not start with a brace, skips parsing and gives what 0
        // with no bundle.
        if (result != null && result.startsWith("{")) {
            try {
                JSONObject jobject = new JSONObject(result);
                String retcode = jobject.getString("code");
                String retmsg = jobject.getString("msg");
                Bundle data = new Bundle();
                data.putString("retcode", retcode);
                data.putString("retmsg", retmsg);
                msg.setData(data);
                // This is reached only after both keys are read, so a reply missing either key
                // gives what 0 and no bundle.
                parsed = true;
            } catch (Exception e) {
            }
        }
        msg.what = parsed ? 1 : 0;
        handler.sendMessage(msg);
    }
}
