/*
 * Handles callbacks from the Frontia push library. A successful bind caches the app, channel and
 * user ids in the "baidu" preferences and marks the binding through PushSettings, while a
 * successful unbind clears that mark. Pass-through JSON messages become system notifications whose
 * id and pending-intent request code both come from PushSettings.codeForAction of the message's
 * push_from value. Clicking a notification starts SingSongMainActivity with the title, the custom
 * content and, when it can be parsed, push_from as extras. The tag callbacks do nothing.
 */
package com.valteno.toys.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.util.List;

import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String logTag = PushMessageReceiver.class.getSimpleName();
	
	/**
	 * 绑定请求的结果通过onBind返回。绑定成功时缓存appid、channel id和user id，并记录绑定状态。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId)
	{
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		Log.d(logTag, responseString);

		// Only errorCode 0 counts as success; on any other code nothing is stored and the bound
		// flag keeps its old value.
		if(errorCode == 0){
			// 绑定成功
			try{
				//save the appId
		        SharedPreferences preferences = context.getSharedPreferences("baidu", Context.MODE_PRIVATE);
		        // The ids go to the preferences file named "baidu", while the bound flag lives in
		        // the default preferences that PushSettings uses, so the two are read from
		        // different places.
		        SharedPreferences.Editor editor = preferences.edit();
		        editor.putString("appid", appid);
		        editor.putString("channel_id", channelId);
		        editor.putString("user_id", userId);
		        editor.commit();
		        
		        // Reached only when the preference writes threw nothing, so an exception while
		        // caching also leaves the binding unmarked.
		        PushSettings.setBound(context, true);
			}catch(Exception e){
				Log.d(logTag, "cache baidu id error: "+e.toString());
			}
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString)
	{
		// Only text starting with '{' is parsed as JSON; null or any other message is dropped
		// without logging.
		if(message == null || !message.startsWith("{")) return;
		try{
			JSONObject payload = new JSONObject(message);
			// getString throws when a key is missing, so a payload lacking title, description,
			// custom_content or push_from shows no notification and only logs the error.
			String title = payload.getString("title");
			String description = payload.getString("description");
			String customContent = payload.getString("custom_content");
			// custom_content is itself a JSON string nested inside the message, so it is parsed a
			// second time.
			JSONObject customJson = new JSONObject(customContent);
			String pushFrom = customJson.getString("push_from");
			
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon_notice, title, System.currentTimeMillis());
			Intent intent = new Intent(context, SingSongMainActivity.class);
			intent.putExtra("push_from", pushFrom);
			// The request code depends on push_from, e.g. "levelup" gives 105 and an unknown
			// source gives 1; with FLAG_UPDATE_CURRENT a later message of the same source updates
			// the extras of the existing pending intent for that code.
			PendingIntent contentIntent = PendingIntent.getActivity(context, PushSettings.codeForAction(pushFrom), intent,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description, contentIntent);
			notification.defaults = Notification.DEFAULT_ALL;
			
			// Using the same code as the notification id means a new message with the same
			// push_from replaces the shown notification instead of adding another.
			nm.notify(PushSettings.codeForAction(pushFrom), notification);
			
		}catch(Exception e){
			Log.e(logTag, e.toString());
		}
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString)
	{
		Intent intent = new Intent();
		// NEW_TASK is needed because the activity is started from the receiver's context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, SingSongMainActivity.class);			//设置拉起的Intent
		intent.putExtra("notification_title", title);
		// The raw custom content string, not the description, is passed as the content extra.
		intent.putExtra("notification_content", customContentString);	

		// push_from is added only when the custom content looks like JSON and holds that key;
		// otherwise the activity starts without it.
		if (customContentString != null && customContentString.startsWith("{")) {
			try{
				JSONObject customJson = new JSONObject(customContentString);
				String pushFrom = customJson.getString("push_from");
				
				intent.putExtra("push_from", pushFrom);
			}catch(Exception e){
				Log.e(logTag, e.toString());
			}
		}
		
		context.startActivity(intent);
	}

	/**
	 * setTags() 的回调函数。
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId)
	{
	}
	
	/**
	 * delTags() 的回调函数。
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId)
	{
	}
	
	/**
	 * listTags() 的回调函数。
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
	{
	}
	
	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(logTag, responseString);
		
		// Only a successful unbind clears the bound flag; a failed one leaves it set.
		if(errorCode == 0){
			PushSettings.setBound(context, false);
		}
	}
	
}
