/*
 * Background job that uploads the avatar cache file and turns the outcome into a Message for the
 * reply handler. In group mode it posts the file and the stored group id through ApiRequests, then
 * reads fileUrl, msg and code from the JSON reply. Otherwise AvatarHelper.uploadAvatar supplies
 * the URL. The final code depends on the URL: 1 with "fileUrl" data for a ".png" URL, -2 for
 * "FORBIDDEN", else 0.
 */
package com.valteno.toys.crop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadTask2 implements Runnable
{
    final AvatarHelper owner; private final Handler replyHandler;
    
    AvatarUploadTask2(final AvatarHelper owner, final Handler replyHandler) {
        super();
        this.owner = owner;
        this.replyHandler = replyHandler;
    }
    
    @Override
    public final void run() {
        String string = "";
        final Message obtainMessage = this.replyHandler.obtainMessage();
        final Bundle data = new Bundle();
        if (this.owner.loginRequired) {
            final SharedPreferences sharedPreferences = this.owner.activity.getSharedPreferences("loginUser", 0);
            // With no group id stored, the default 0 is sent as the string "0".
            final String value = String.valueOf(sharedPreferences.getLong("kGroupId", 0L));
            final String string2 = String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.AVATAR_CACHE_FILE;
            final String uploadKgroupLogo = ApiRequests.uploadKgroupLogo(this.owner.activity, string2, value);
            try {
                final JSONObject jsonObject = new JSONObject(uploadKgroupLogo);
                string = jsonObject.optString("fileUrl");
                final String optString = jsonObject.optString("msg");
                // This value is replaced below, because the final what comes only from the URL.
                // For example, a reply with code "ERR" and a ".png" fileUrl still ends as 1.
                if (!jsonObject.optString("code").equals("OK")) {
                    obtainMessage.what = 0;
                }
                data.putString("msg", optString);
            }
            catch (JSONException ex) {
                // On an unparsable reply the URL stays "", which leads to code 0.
                ex.printStackTrace();
            }
        }
        else {
            string = this.owner.uploadAvatar();
        }
        if (string != null && string.endsWith(".png")) {
            obtainMessage.what = 1;
            data.putString("fileUrl", string);
            // The bundle, with any msg, is attached only in this success branch.
            obtainMessage.setData(data);
        }
        else if ("FORBIDDEN".equals(string)) {
            obtainMessage.what = -2;
        }
        else {
            obtainMessage.what = 0;
        }
        // Queued for the handler's looper thread, so the UI work in AvatarUploadHandler runs off
        // this worker thread.
        this.replyHandler.sendMessage(obtainMessage);
    }
}
