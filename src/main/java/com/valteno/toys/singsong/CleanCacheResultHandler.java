/*
 * Handler for the message that ends cache cleaning: it closes the progress dialog shown meanwhile
 * and shows a short success toast on the preferences activity. The message contents are not read,
 * so any message counts as success.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CleanCacheResultHandler extends Handler {

	final EditPreferences preferences;
	private final ProgressDialog dialog;

	CleanCacheResultHandler(EditPreferences preferences,
			ProgressDialog progressDialog) {
		this.preferences = preferences;
		this.dialog = progressDialog;
	}

	@Override
	public final void handleMessage(Message message) {

		super.handleMessage(message);
		dialog.cancel();
		Toast.makeText(preferences.preferencesActivity,
				preferences.getText(R.string.clean_cache_success),
				Toast.LENGTH_SHORT).show();
	}

}
