/*
 * Fetches the store item list on a worker thread and reports to the handler. A code of NODATA or
 * ERROR gives what -1, and any other code gives what 1. Both cases copy the reply's msg into the
 * bundle under msg.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

final class UserDataRunnable implements Runnable {
    final StoreMoreView view;
    private final Handler handler;

    UserDataRunnable(StoreMoreView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        String jsonData = null;
        Message message = handler.obtainMessage();
        jsonData = ApiRequests.getStoreItemList(view.activity, true);
        Log.v("USER DATA", String.valueOf(jsonData));
        // A null reply sets -1 here. Building the JSONObject below then fails and is caught, so
        // the message goes out with -1 and no bundle.
        if (jsonData == null) {
            message.what = -1;
        }
        try {
            JSONObject user_data = new JSONObject(jsonData);
            String data = user_data.getString("code");
            Log.v("DATA", data);
            if (data != null && (data.equals("NODATA") || data.equals("ERROR"))) {
                message.what = -1;
                Bundle msgData = new Bundle();
                String msg = user_data.getString("msg");
                msgData.putString("msg", msg);
                message.setData(msgData);
            } else {
                message.what = 1;
                Bundle msgData = new Bundle();
                msgData.putString("msg", user_data.getString("msg"));
                message.setData(msgData);
            }
        } catch (Exception e) {
        }
        handler.sendMessage(message);
    }
}
