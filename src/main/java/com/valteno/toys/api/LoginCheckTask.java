/*
 * Checks in the background whether the stored login is still valid, then reacts on the main
 * thread. checkLogin reads the saved user from the loginUser preferences, asks the server whether
 * the session has timed out, and clears the local login if so. Otherwise, once more than 15 days
 * have passed since the last login time, it logs in again with the stored credentials. The
 * returned status drives onPostExecute: 1 logs, 0 or -1 log the user out with a toast, and -2 does
 * nothing.
 */
package com.valteno.toys.api;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCheckTask extends AsyncTask<Object, Object, Object> {
	SingSongMainActivity mainActivity = null;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return checkLogin();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Status from checkLogin: 1 re-login succeeded, 0 server timeout or non-OK re-login, -1
		// unreadable login reply, -2 no re-login attempted.
		int checkResult = (Integer) result;
		
		if (checkResult == 1)
		{
			Log.v("LOGIN", "LOGINIIIIIED");
		} else if (checkResult == -1 || checkResult == 0) {
			UserSession session = new UserSession(mainActivity);
			session.logout();
			
			Toast.makeText(mainActivity, mainActivity.getText(R.string.sessionOutOfDate),
					Toast.LENGTH_LONG).show();
		}
    }
	
	@Override
	protected final void onProgressUpdate(Object... values) {
	}

	public LoginCheckTask(SingSongMainActivity mainActivity) {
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
	
	private Integer checkLogin() {
		int status = 0;
		UserSession session = new UserSession(mainActivity);
		long currentTime = System.currentTimeMillis();
		// Defaults to now, so with no stored login time the 15-day check cannot pass.
		long lastLoginTime = currentTime;
		String username = null, password = null;
		int userId = 0;
		
		SharedPreferences prefsPrivate = mainActivity.getSharedPreferences("loginUser", 0);
		if (prefsPrivate != null) {
			lastLoginTime = prefsPrivate.getLong("last_login_time", currentTime);
			username = prefsPrivate.getString("username", null);
			password = prefsPrivate.getString("password", null);
			userId = prefsPrivate.getInt("userId", 0);
		}
		
		// Check for session timeout first
		String result = ApiRequests.getUserSession(mainActivity, String.valueOf(userId));
		// Only a reply starting with a brace is parsed; anything else skips the timeout check and
		// moves on.
		if (result != null && result.startsWith("{")) {
			try {
				JSONObject obj = new JSONObject(result);
				String timeOutText = obj.getString("timeOut");
				if ("YES".equals(timeOutText)) {
					// Clear local login too
					SharedPreferences.Editor editor = prefsPrivate.edit();
					editor.clear();
					editor.commit();
					
					username = "";
					password = "";
					// Logged out: onPostExecute tells the user the session is out of date.
					return 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Assume login lasts 15 days.
		if (currentTime > lastLoginTime + 15L * 24 * 3600 * 1000 &&
				username != null && password != null) {
			// Need to re-login in
			result = ApiRequests.login(mainActivity, username, password);
			// Reached only when more than 15 days (1,296,000,000 ms) have passed and both
			// credentials are stored; a code other than OK leaves status at 0.
			try {
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");
				if ("OK".equals(code)) {
					prefsPrivate = mainActivity.getSharedPreferences("loginUser", 0);
					SharedPreferences.Editor editor = prefsPrivate.edit();
					editor.putLong("last_login_time", currentTime);
					editor.commit();
					
					status = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				status = -1;
			}
		} else {
			status = -2;
		}
		
		// Runs on every path that gets here, which excludes the early timeout return.
		session.refreshUser();
		return new Integer(status);
	}
}
