// Stand-in for the Baidu push SDK's PushManager, written from this project's callers.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * No push server is reached: startWork records the start and answers at once with a bind
 * broadcast (ids derived from the api key) to the app's push receiver; stopWork answers with an
 * unbind broadcast.
 */
public class PushManager {
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final SparseArray<CustomPushNotificationBuilder> sBuilders = new SparseArray<CustomPushNotificationBuilder>();
    private static boolean sWorking;

    public static void startWork(Context context, int loginType, String apiKey) {
        sWorking = true;
        String key = apiKey == null ? "" : apiKey;
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("method", "bind");
        intent.putExtra("error_code", 0);
        intent.putExtra("appid", Integer.toString(key.hashCode() & 0x7fffffff));
        intent.putExtra("user_id", Integer.toString((key + "/user").hashCode() & 0x7fffffff));
        intent.putExtra("channel_id", Integer.toString((key + "/channel").hashCode() & 0x7fffffff));
        intent.putExtra("request_id", Long.toString(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        sWorking = false;
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("method", "unbind");
        intent.putExtra("error_code", 0);
        intent.putExtra("request_id", Long.toString(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    /** Keeps the builder under its id, for notifications of that id. */
    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }
}
