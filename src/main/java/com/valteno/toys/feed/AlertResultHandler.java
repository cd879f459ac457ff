/*
 * Shows the outcome of a finished request as an information alert on this handler's thread, then
 * closes the waiting progress dialog. A what of -1 gets the fixed failure text. Any other message
 * should carry a Bundle whose "msg" string is a JSON object, and that object's own "msg" field
 * becomes the alert text; this is the shape ToolCrossRequestTask sends.
 */
package com.valteno.toys.feed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.R;

import org.json.JSONObject;

final class AlertResultHandler extends Handler {
	final FollowerAdapter2 content;
	private final Context context;
	private final ProgressDialog progressDialog;

	AlertResultHandler(FollowerAdapter2 fragment,Context context,
			ProgressDialog progressDialog) {
		this.content = fragment;
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getText(R.string.information))
					.setMessage(context.getText(R.string.used_failed))
					.setPositiveButton(
							context.getText(R.string.dialog_i_know),
							new ResultDismissListener(this)
					).show();
		} else {
			String message = null;
			// A missing payload, non-JSON text or an object without a "msg" field throws here and
			// is swallowed, so the alert then shows no message text.
			try {
				JSONObject resultObject = new JSONObject(msg.getData()
						.getString("msg"));
				message = resultObject.getString("msg");
			} catch(Exception e) {}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getText(R.string.information))
					.setMessage(message)
					.setPositiveButton(
							context.getText(R.string.dialog_i_know),
							new ResultOkListener(this)
					).show();
		}
		progressDialog.cancel();
	}
}
