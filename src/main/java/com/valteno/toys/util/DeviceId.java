/*
 * Returns a device identifier, checking a private preferences store first, then the telephony
 * device id, and finally generating a random "AG_" value that is saved so later calls return it.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Random;

public final class DeviceId {

    public static String getDeviceId2(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("IMEI_STORE", Context.MODE_PRIVATE);
        String imei = sp.getString("IMEI", null);
        // A telephony id is returned without being stored; only the generated fallback is
        // persisted.
        if (imei == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei == null) {
                imei = "AG_" + Math.abs((new Random(System.currentTimeMillis())).nextLong());
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString("IMEI", imei);
                // commit writes synchronously, so a call made right after sees the saved id.
                editor.commit();
            }
        }
        return imei;
    }

}
