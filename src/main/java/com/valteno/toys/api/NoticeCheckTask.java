/*
 * Fetches a server notice and the MRQ configuration in the background, caches both in shared
 * preferences, then asks the main activity to show ads. checkNotice sends a GET to
 * app/checknotice; a plain OK reply means there is no notice, while a JSON reply is stored in the
 * notice preferences only when its text differs from the cached one, with its show flag reset. It
 * then fetches the MRQ config and stores its data and version, raising mrqConfigChanged when the
 * version differs or nothing was cached before. The notice step catches its network and parse
 * failures, so the config step still runs.
 */
package com.valteno.toys.api;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class NoticeCheckTask extends AsyncTask<Object, Object, Object> {
	protected SingSongMainActivity mainActivity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return checkNotice();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs whatever checkNotice returned; the result is not read here.
		mainActivity.doShowAds();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}

	public NoticeCheckTask(SingSongMainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	private String checkNotice() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet get = new HttpGet(ServerHelper.getServerUrl(mainActivity) + "app/checknotice");
		String responseText = null;
		try {
			HttpResponse response = httpclient.execute(get);
			// A non-200 reply leaves responseText null and skips the notice cache.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
				
				if (!"OK".equals(responseText)) {
					// parse JSON data
					try {
						JSONObject json = new JSONObject(responseText);
						String notice = json.getString("notice");
						String url = json.getString("url");
						long deadline = json.getLong("deadline");
						String openInBrowser = json.getString("openInBrowser");
						
						SharedPreferences preferences = SingSongMainActivity
								.activity.getSharedPreferences("notice", 0);
						String oldNotice = preferences.getString("notice", null);
						String oldUrl = preferences.getString("url", null);
						
						// Only a new or changed notice text is stored, so an unchanged notice
						// keeps its cached show flag and deadline, and a changed url alone is not
						// saved.
						if (oldNotice == null ||
								(oldNotice != null && !oldNotice.equals(notice))) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("notice", notice);
							editor.putString("url", url);
							editor.putLong("deadline", deadline);
							editor.putBoolean("show", false);
							editor.putString("open_in_browser", openInBrowser);
							editor.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An OK reply is reported back as null, the same as a failed request.
					responseText = null;
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		
		// Also do MRQ config check here
		try {
			String mrqConfig = ApiRequests.getMrqConfig(mainActivity);
			if (mrqConfig != null) {
				JSONObject result = new JSONObject(mrqConfig);
				String code = result.optString("code");
				// The code is matched case-insensitively; optString gives an empty string rather
				// than null for a missing key.
				if (code != null && code.toLowerCase().equals("ok")) {
					SharedPreferences preferences = 
							SingSongMainActivity.activity.
							getSharedPreferences("mrqconfig_pref", 0);
					SharedPreferences.Editor editor = preferences.edit();
					String oldMrqConfig = preferences.getString("mrqConfig", "");
					// With a cached config, the flag is raised only on a version mismatch; e.g.
					// stored 3 and reply 4 set it, while reply 3 leaves it as it was, since
					// nothing here clears it.
					if (oldMrqConfig.length() > 0) {
						if (preferences.getLong("mrqConfigVersion", 0) != result.optLong("version")) {
							editor.putBoolean("mrqConfigChanged", true);
						}
					} else {
						editor.putBoolean("mrqConfigChanged", true);
					}
					// Data and version are rewritten on every OK reply, even when unchanged.
					editor.putString("mrqConfig", result.optString("data"));
					editor.putLong("mrqConfigVersion", result.optLong("version"));
					editor.commit();
				}
			}
		} catch (Throwable t) {
			Log.e("AsyncCheckNotice", String.valueOf(t.getMessage()), t);
		}
		
		return responseText;
	}
}
