/*
 * Static helpers for push state: mapping a push_from action name to the numeric code used for
 * notification ids and request codes, reading a string from the manifest meta-data, and storing or
 * reading the bound flag in the default shared preferences as the text "ok" or "not".
 */
package com.valteno.toys.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class PushSettings {
	
	public static String defaultKey = "";
	

	/**
	 * Known actions map to 101 through 106 in the order listed, e.g. "giveitem" gives 104; null or
	 * any other string falls back to 1.
	 */
	public static int codeForAction(String action){
		int res = 1;
		if("sendmessage".equals(action)){
			res = 101;
		}else if("paycardupload".equals(action)){
			res = 102;
		}else if("useitem".equals(action)){
			res = 103;
		}else if("giveitem".equals(action)){
			res = 104;
		}else if("levelup".equals(action)){
			res = 105;
		}else if("followuser".equals(action)){
			res = 106;
		}
		return res;
	}
	
	/**
	 * Reads a meta-data value from the application's AndroidManifest.xml.
	 */
    public static String getMetaData(Context context, String key){
        String apikey = null;
        // A null context or key returns null at once; a missing package, no meta-data bundle or an
        // absent key also end in null.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                apikey = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apikey;
    }
    
    public static boolean isBound(Context context){
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	String bind = settings.getString("bind_flag", "");

    	// The comparison ignores case, and a flag that was never written reads as the empty
    	// string, so it counts as not bound.
    	return "ok".equalsIgnoreCase(bind);
    }
    
    public static void setBound(Context context, boolean bbind){
    	String bind = bbind? "ok": "not";
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor e = settings.edit();
    	e.putString("bind_flag", bind);
    	e.commit();
    }
    
}
