// Stand-in for the Baidu Frontia SDK's FrontiaPushMessageReceiver, written from this project's callers.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Turns the push service's broadcasts into callbacks: RECEIVE with "method" bind/unbind (sent by
 * the PushManager stand-in), MESSAGE ("message", "custom_content") and notification CLICK
 * ("title", "description", "custom_content").
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    private static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            String requestId = intent.getStringExtra("request_id");
            int errorCode = intent.getIntExtra("error_code", 0);
            if ("bind".equals(intent.getStringExtra("method"))) {
                onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if ("unbind".equals(intent.getStringExtra("method"))) {
                onUnbind(context, errorCode, requestId);
            }
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    /**
     * In this stub no broadcast leads to onSetTags, onDelTags or onListTags, unlike the SDK's
     * receiver, which calls them with the results of tag requests.
     */
    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);
}
