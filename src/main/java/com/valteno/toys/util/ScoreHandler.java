/*
 * Reads the counting reply that ScoreTask posts under the key ret and, for a JSON object whose
 * code is OK and whose score is positive, shows its msg as a long toast.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

final class ScoreHandler extends Handler {

	final AudioController owner;
	private final Context context;

	ScoreHandler(final AudioController aocontroller, Context context1) {
		super();
		this.owner = aocontroller;
		this.context = context1;
	}

	/**
	 * 试听积分结果处理
	 */
	@Override public final void handleMessage(final Message m) {
		try {
			Bundle b = m.getData();
			String ret = b.getString("ret");
			Log.v("STM add l c", ret + "");
			// Replies that are null or do not start with a brace are ignored, and any JSON error
			// is swallowed without a toast.
			if (ret != null && ret.startsWith("{")) {
				JSONObject json = new JSONObject(ret);
				String status = json.getString("code");
				if ("OK".equals(status)) {
					int score = json.getInt("score");
					if (score > 0) {
						String msg = json.getString("msg");
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
