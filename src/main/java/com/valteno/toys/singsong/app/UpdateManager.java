/*
 * Checks the server for a newer app version and shows the outcome. checkForUpdate runs
 * ApiRequests.checkVersion on a background thread in an AsyncTask, then hands the reply text to
 * showResult on the main thread. showResult parses it and shows a dialog offering the download
 * page, a long toast with the server's message, or a short error toast.
 */
package com.valteno.toys.singsong.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.R;

import org.json.JSONObject;

/**
 * Asks the server (app/checkversion/) for the newest version and offers its download page.
 */
public class UpdateManager {
	private final Activity activity;

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void checkForUpdate() {
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				return ApiRequests.checkVersion(activity);
			}

			@Override
			protected void onPostExecute(String result) {
				showResult(result);
			}
		}.execute();
	}

	// Reply: {version, url, msg}; a version above ours offers the url.
	private void showResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			final String url = json.optString("url");
			String msg = json.optString("msg");
			// optInt and optString give 0 and "" for missing keys, so a reply without a version or
			// url never opens the dialog, though its msg can still show as a toast.
			if (json.optInt("version") > ServerHelper.getVersionCode(activity) && url.length() > 0) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getText(R.string.software_update_title))
						.setMessage(msg)
						.setPositiveButton(activity.getText(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The url is opened with ACTION_VIEW, so whichever installed app
								// handles it shows the page.
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						})
						.setNegativeButton(activity.getText(R.string.cancel), null).show();
			} else if (msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Reached when the reply is not a JSON object, or when building the dialog or toast
			// throws.
			Toast.makeText(activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
		}
	}
}
