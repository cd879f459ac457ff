/*
 * Handles the result of a user-info fetch on the main thread. For what 1 it parses the response
 * text held by the activity. When that reply's code is 0, it opens the single-thread message
 * screen with the user's id, avatar, nickname and sex as extras. ThreadWorker writes responseText
 * before posting what 1.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class DeliveryCallback extends Handler {

	final MessageContactListViewActivity messageContactListViewActivity;

	final private int userId;

	DeliveryCallback(final MessageContactListViewActivity messageContactListViewActivity, final int userId) {
		super();
		this.messageContactListViewActivity = messageContactListViewActivity;
		this.userId = userId;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1) {
			// Reads the activity's shared responseText field rather than the message data, so it
			// depends on the worker having written that field first.
			if (messageContactListViewActivity.responseText != null && !"".equals(messageContactListViewActivity.responseText)) {
				try {
					final JSONObject result = new JSONObject(messageContactListViewActivity.responseText);
					final int code = result.getInt("code");
					if (code == 0) {
						JSONObject userObj = result.getJSONObject("user");
						final String userIcon = userObj.getString("avatar");
						final String nickName = userObj.getString("nickname");
						final int userSex = userObj.getInt("sex");

						Intent intent = new Intent(messageContactListViewActivity.thisActivity, SingleThreadMessageViewActivity.class);
						intent.putExtra("userId", userId);
						intent.putExtra("userIcon", userIcon);
						intent.putExtra("nickName", nickName);
						intent.putExtra("userSex", userSex);
						messageContactListViewActivity.startActivity(intent);
					}
				} catch (Exception ef) {
					// Parse failures and missing user fields are only logged: no screen opens and
					// nothing is shown to the user.
					Log.e("SendMessageToAdmin:handleMessage:", ef.getMessage() == null ? "null" : ef.getMessage());
				}
			}
		}
	}
}
