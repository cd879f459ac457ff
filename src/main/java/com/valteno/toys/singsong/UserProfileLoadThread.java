/*
 * Background task that loads a user's profile and photo list from the server and stores the
 * profile JSON and photo urls on the activity. It then sends the profile code as the message's
 * what, which UserProfileLoadHandler uses to render the screen or show its error dialog.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valteno.toys.api.ApiRequests;

final class UserProfileLoadThread implements Runnable {

    UserProfileLoadThread(UserProfileActivity h, Handler h1) {
        this.activity = h;
        this.handler = h1;
    }

    @Override
    public final void run() {
        Message msg;
        int ret = 0;
        try {
            String result = ApiRequests.getUserInfoById(activity.activity, activity.userId);
            JSONObject json = new JSONObject(result);
            // The profile object is stored only for code 0. A nonzero code is passed on unchanged,
            // and the handler shows its error dialog.
            ret = json.getInt("code");
            if (ret == 0) {
                activity.profileJson = json.getJSONObject("user");
            }	
            result = ApiRequests.getPhotoList(activity.activity, activity.userId);
            // A reply not starting with "[" leaves albumUrls and the profile code untouched.
            if (result == null || !result.startsWith("[")) {
            } else {
               
                try {
                    if (result == null || result.equals("-1") || !result.startsWith("[")) {
                    } else {
                        JSONArray arr = new JSONArray(result);
                        if (arr.length() > 0) {
                            String[] urls = new String[arr.length()];
                    
                            // Only the fileUrl of each photo is kept, in list order, so urls[i]
                            // belongs to the i-th photo.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                urls[i] = obj.getString("fileUrl");
                            }
                            // An empty array leaves the previous albumUrls in place.
                            activity.albumUrls = urls;
                        }
                    }
                } catch (Exception e) {
                    // A malformed photo list keeps the profile code and the album it had.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception outside the inner photo parsing replaces the code with -1, including
            // one from the photo request itself, so the handler shows its error dialog.
            ret = -1;
        }
        msg = handler.obtainMessage();
        msg.what = ret;
        handler.sendMessage(msg);
    }
    final UserProfileActivity activity;
    private final Handler handler;
}
