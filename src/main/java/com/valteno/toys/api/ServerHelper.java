/*
 * Static helpers for server access and device settings. getServerUrl returns a fixed local address
 * in debug mode. Otherwise it reads the cached serverUrl preference, and when asked to refresh or
 * when that value is under five characters, it fetches JSON lists from two mirror addresses and
 * caches a candidate that HttpUtil reports reachable, falling back to a built-in default. The
 * class also holds public mutable settings, forces the app locale to English, decides whether
 * avatars may download on the current network, and reads the app's version code.
 */
package com.valteno.toys.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.valteno.toys.util.HttpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerHelper {
	public static int refreshInterval = 120;
	public static int displayMode = 1;
	public static int[] colorPalette = new int[] { android.graphics.Color.BLACK,
		android.graphics.Color.RED, android.graphics.Color.MAGENTA,
		0xFF800080, android.graphics.Color.BLUE, 0xFF008080, 0xFF808000 };
	private static boolean debugMode = false;
	
	public static String getServerUrl(Context context) {
		return getServerUrl(context, false);
	}

	public static String getServerUrl(Context context, boolean refresh) {
		String serverUrl;
		if (debugMode)
			serverUrl = "http://10.0.2.2:8000/";
		else
		{
			SharedPreferences preferences = 
				PreferenceManager.getDefaultSharedPreferences(context);
			serverUrl = preferences.getString("serverUrl", "");
			
			// A stored value shorter than 5 characters, including the empty default, counts as
			// missing.
			if (refresh || serverUrl.length() < 5)
			{
				String[] metaUrls = new String[] {
						"http://config-mirror-1.example/url.add",
						"http://config-mirror-2.example/url.add"
				};
				
				for (int i = 0; i < metaUrls.length; i++) {
					String data = fetchText(metaUrls[i]);
					// Replies of 10 characters or fewer are skipped, which also rejects the empty
					// string fetchText returns on failure.
					if (data != null && data.length() > 10)
					{
						try {
							JSONObject json = new JSONObject(data);
							JSONArray addArray = json.getJSONArray("add");
							
							for (int j = 0; j < addArray.length(); j++) {
								String url = addArray.get(j).toString();
								// Candidates are probed in list order, and the first reachable one
								// is cached.
								if (HttpUtil.isUrlReachable(url)) {
									serverUrl = url;
									
									preferences = 
											PreferenceManager.getDefaultSharedPreferences(context);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("serverUrl", serverUrl);
									editor.commit();
									
									// This leaves only the inner loop, so the second mirror is
									// still queried and a reachable entry there replaces the one
									// from the first.
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}   
			}
			
			// Falls back to the default when no usable URL was cached or found; the default itself
			// is not saved.
			serverUrl = (serverUrl != null && serverUrl.length() >= 5) ? serverUrl
					: "http://app-server.example/";
		}

		return serverUrl;
	}
	
	/**
	 * Joins lines with their line breaks dropped; any failure while opening or reading yields an
	 * empty string, never null.
	 */
	private static String fetchText(String url) {
		String text = "";
		
		URL address = null;
		BufferedReader in = null;
		try {
			address = new URL(url);
			in = new BufferedReader(new InputStreamReader(address.openStream()));
			
			String line;
			while ((line = in.readLine()) != null) {
				text += line;
			}
			
			return text;
		} catch (Exception e) {
		} finally {
			if (in != null)
			{
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Overwrites the shared interval with 240; nothing here sets it back to 120.
	 */
	public static void setLongRefreshInterval() {
		refreshInterval = 240;
	}
	
	public static void applyLanguage(Context context) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		String language = Locale.getDefault().getLanguage();

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String language_selected_by_user = preferences.getString("language_selected_by_user", "0");
		
		Log.i("Langauge value : ", language_selected_by_user);
		
		// Applies English to this context's resources through updateConfiguration.
		config.locale = Locale.ENGLISH;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * Always allows downloads on Wi-Fi; on any other network, or with none active, allows them
	 * unless download_avatar_only_on_wifi is set, which defaults to false.
	 */
	public static boolean canDownloadAvatar(Context context) {
		ConnectivityManager connManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		boolean onWifi = (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI);

		if (!onWifi) {
			SharedPreferences preferences = 
				PreferenceManager.getDefaultSharedPreferences(context);
			boolean forceWifi = preferences.getBoolean("download_avatar_only_on_wifi", false);
			return !forceWifi;
		}

		return true;
	}
	
	/**
	 * Returns -1 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return -1;
	}
}
