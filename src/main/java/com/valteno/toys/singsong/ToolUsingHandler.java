package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.ui.AlertDialogBuilder;

import org.json.JSONObject;

/**
 * Shows the result of using a tool once the worker reports back. When what is -1 it shows a fixed
 * failure alert; in every other case it shows the "msg" field parsed from the JSON reply. The
 * progress dialog is cancelled after either alert.
 */
final class ToolUsingHandler extends Handler {
	final ToolUsingView toolUsingView;

	private final ProgressDialog progressDialog;

	ToolUsingHandler(ToolUsingView v, ProgressDialog d) {
		toolUsingView = v;
		progressDialog = d;
	}

	public final void handleMessage(Message message) {
		// process incoming messages here
		if (message.what == -1) {
			new AlertDialogBuilder(toolUsingView.activity)
					.setTitle(toolUsingView.getText(R.string.information))
					.setMessage(toolUsingView.getText(R.string.used_failed))
					.setPositiveButton(toolUsingView.getText(R.string.dialog_i_know),
							new UsedFailDialogListener(this)).show();
		} else {
			// If the reply is missing or cannot be parsed, the exception is swallowed and the
			// alert is built with a null message.
			String resultMsg = null;
			try {
				JSONObject json = new JSONObject(message.getData()
						.getString("msg"));
				resultMsg = json.getString("msg");
			} catch (Exception e) {
			}
			new AlertDialogBuilder(toolUsingView.activity)
					.setTitle(toolUsingView.getText(R.string.information))
					.setMessage(resultMsg)
					.setPositiveButton(toolUsingView.getText(R.string.dialog_i_know),
							new UserErrorDialogListener(this)).show();
		}
		// Cancelling only after the alert is shown keeps the progress dialog up until the result
		// is displayed.
		progressDialog.cancel();
	}
}
