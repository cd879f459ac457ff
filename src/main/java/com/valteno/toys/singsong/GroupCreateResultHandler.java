/*
 * Receives the group creation reply that GroupCreateTask posts under "ret" and dismisses the
 * progress dialog. When the reply starts like a JSON object, it shows the reply's msg field as a
 * long toast and closes the screen.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class GroupCreateResultHandler extends Handler {

	final GroupCreateView groupCreateView;

	private final ProgressDialog progressDialog;

	GroupCreateResultHandler(GroupCreateView groupCreateView, ProgressDialog progressDialog) {
		super();
		this.groupCreateView = groupCreateView;
		this.progressDialog = progressDialog;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		progressDialog.dismiss();

		Bundle bundle = message.getData();
		String responseText = bundle.getString("ret");
		// A null or non-object reply skips parsing and leaves the screen open with the dialog
		// already dismissed; a parse error is swallowed the same way.
		if (null != responseText && responseText.startsWith("{")) {
			try {
				final JSONObject json = new JSONObject(responseText);
				final String msg = json.getString("msg");
				Toast.makeText(groupCreateView.createView, msg, Toast.LENGTH_LONG).show();
				groupCreateView.finish();
			} catch (Exception e) {
			}
		}
	}

}
