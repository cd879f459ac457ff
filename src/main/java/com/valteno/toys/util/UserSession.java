/*
 * Keeps the signed-in user's profile in the "loginUser" SharedPreferences file and wraps the
 * account calls to the server. saveUserInfo first sets up Baidu push and a custom notification
 * builder. It then copies fields from a server user object into preferences in one commit and
 * reports the push channel and user ids stored in the "baidu" preferences. refreshUser fetches the
 * user by the stored username and passes the result back through saveUserInfo, logout empties the
 * file, and the static getters read it. register, updateProfile, changePassword and resetPassword
 * post forms to paths under ServerHelper's base URL and return the server's "code" or raw reply,
 * falling back to -1 or "ERROR4" when the exchange fails.
 */
package com.valteno.toys.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.push.PushSettings;
import com.valteno.toys.singsong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Instance methods need the Context given at construction, while the static getters take their own
 * Context and read the same "loginUser" file.
 */
public final class UserSession {

    /**
     * Used for the preferences files, the application context passed to push setup, and the server
     * base URL.
     */
    private Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    /** Returns false when the user could not be saved, e.g. a required field is missing. */
    public final boolean saveUserInfo(JSONObject user) {
        // A null user is rejected before any push setup runs.
        if (user == null) {
            return false;
        }
        try {
            // Push work starts only when it is not already bound, using the "api_key" meta-data
            // value.
            if (!PushSettings.isBound(context.getApplicationContext())) {
                PushManager.startWork(context.getApplicationContext(), 0,
                        PushSettings.getMetaData(context, "api_key"));
            }

            // The builder is rebuilt and registered on every save, so repeated saves reinstall the
            // same layout and icons.
            CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                    context.getApplicationContext(), R.layout.notification_custom_builder, R.drawable.icon,
                    R.id.notification_title, R.id.notification_text);
            // Auto-cancel removes the notification when tapped, and the defaults add sound and
            // vibration.
            cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
            cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
            cBuilder.setLayoutDrawable(R.drawable.icon_notice);
            // The builder is registered under id 99 through the plain context, while the other
            // push calls use the application context.
            PushManager.setNotificationBuilder(context, 99, cBuilder);

            // getInt and getString throw when a key is missing, which lands in the outer catch and
            // returns false. Because the commit comes later, none of these fields reach
            // preferences then, but the push setup above has already run.
            int uid = user.getInt("userId");
            String login = user.getString("username");
            String name = user.getString("nickname");
            // An empty nickname falls back to the login name, so the stored nickname is the
            // username in that case.
            if (name == null || name.equals("")) {
                name = login;
            }
            String sex = user.getString("sex");
            String session = user.getString("session");
            // The login time is the device clock at save time, not a server value.
            long lastLoginTime = System.currentTimeMillis();
            String avatar = user.getString("avatar");
            String city = user.getString("city");
            String intro = user.getString("intro");
            int songCount = user.getInt("songCount");
            int favSongCount = user.getInt("favSongCount");
            int flowingCount = user.getInt("followingCount");
            int flowerCount = user.getInt("followerCount");
            int photoCount = user.getInt("photosCount");
            // level, charmScore and regDays are optional: if a key is missing or not an int, the
            // value stays 0 and the save goes on.
            int level = 0;
            try {
                level = user.getInt("level");
            } catch (Exception e) {
            }
            int charmScore = 0;
            try {
                charmScore = user.getInt("charmScore");
            } catch (Exception e) {
            }
            int regDays = 0;
            try {
                regDays = user.getInt("regDays");
            } catch (Exception e) {
            }
            // payed becomes true only for a value above 0. The refresh interval is switched right
            // away, before the commit, so it stays switched even if a later required field makes
            // the save fail.
            boolean payed = false;
            try {
                int pays = user.getInt("payed");
                if (pays > 0) {
                    payed = true;
                    ServerHelper.setLongRefreshInterval();
                }
            } catch (Exception e) {
            }

            String age = user.getString("age");
            String isDonate = user.getString("isDonate");
            int vip = user.getInt("vip");
            String vipInfo = user.getString("vipInfo");
            String moneyTimeOver = user.getString("moneyTimeOver");
            // moneyTimeOver arrives as seconds since the epoch and is scaled to milliseconds. For
            // example, "86400" becomes 86400000 ms, which is 1970-01-02 in UTC; the printed date
            // follows the device time zone. A non-numeric value throws here, outside the inner
            // try, and aborts the save.
            Date date = new Date(Long.parseLong(moneyTimeOver) * 1000);
            try {
                // If formatting throws, moneyTimeOver keeps the raw seconds string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                moneyTimeOver = sdf.format(date);
            } catch (Exception e) {
            }

            int levelScore = user.getInt("levelScore");
            int maxLevelScore = user.getInt("maxLevelScore");
            int minLevelScore = user.getInt("minLevelScore");
            int checkInDays = user.getInt("checkInDays");

            // optInt and optLong return 0 for absent keys, so the ban fields never abort the save.
            int isUserBanned = user.optInt("isUserBanned");
            int banTimes = user.optInt("banTimes");
            long banTimeOver = user.optLong("banTimeOver");

            // All puts gather in one editor. Keys not written here keep their earlier values until
            // logout clears the file.
            SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("userId", uid);
            editor.putString("username", login);
            editor.putString("nickname", name);
            editor.putString("sex", sex);
            editor.putString("session", session);
            editor.putString("avatar", avatar);
            editor.putString("city", city);
            editor.putString("intro", intro);
            editor.putInt("songCount", songCount);
            editor.putInt("favSongCount", favSongCount);
            editor.putInt("followingCount", flowingCount);
            editor.putInt("followerCount", flowerCount);
            editor.putInt("photosCount", photoCount);

            editor.putString("age", age);
            editor.putString("isDonate", isDonate);
            editor.putInt("vip", vip);
            editor.putString("vipInfo", vipInfo);
            editor.putInt("level", level);
            editor.putBoolean("payed", payed);
            editor.putLong("last_login_time", lastLoginTime);
            editor.putString("moneyTimeOver", moneyTimeOver);

            // world info
            int worldId = user.getInt("worldId");
            String worldName = user.getString("worldName");
            String worldDesc = user.getString("worldDesc");
            String worldImageUrl = user.getString("worldImageUrl");
            // The world fields are required; a missing one aborts the save before commit.
            editor.putInt("worldId", worldId);
            editor.putString("worldName", worldName);
            editor.putString("worldDesc", worldDesc);
            editor.putString("worldImageUrl", worldImageUrl);

            // level score info
            editor.putInt("levelScore", levelScore);
            editor.putInt("maxLevelScore", maxLevelScore);
            editor.putInt("minLevelScore", minLevelScore);
            editor.putInt("checkInDays", checkInDays);
            editor.putInt("charmScore", charmScore);
            editor.putInt("regDays", regDays);

            // k group membership
            long kGroupId = user.getLong("kGroupId");
            String kGroupName = user.getString("kGroupName");
            // kGroupId is stored as a long, and isLoggedIn requires it to be above 0.
            editor.putLong("kGroupId", kGroupId);
            editor.putString("kGroupName", kGroupName);

            // banned status
            editor.putInt("isUserBanned", isUserBanned);
            editor.putInt("banTimes", banTimes);
            editor.putLong("banTimeOver", banTimeOver);

            // commit writes every gathered key at once and blocks until the write finishes.
            editor.commit();

            // The push ids default to empty strings when the "baidu" file does not hold them yet,
            // and they are sent only after the profile has been committed.
            SharedPreferences spPush = context.getSharedPreferences("baidu", Context.MODE_PRIVATE);
            String channelId = spPush.getString("channel_id", "");
            String userId = spPush.getString("user_id", "");
            ApiRequests.savePushId(context, channelId, userId);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Any failure is swallowed, and the stored profile is left as it was. If no username is
     * stored, the default "-1" is sent as the username.
     */
    public final void refreshUser() {
        try {
            SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
            String username = sp.getString("username", "-1");
            String str = ApiRequests.getLogonUserInfo(context, username);
            // code stays -1 when the reply is not JSON or has no integer "code", so only a 0 code
            // leads to a save.
            int code = -1;
            try {
                code = new JSONObject(str).getInt("code");
            } catch (Exception e) {
            }

            if (code == 0) {
                // The reply is parsed a second time to reach the nested "user" object, and
                // saveUserInfo's result is ignored.
                JSONObject user = new JSONObject(str).getJSONObject("user");
                saveUserInfo(user);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Clearing the file removes userId and kGroupId, so isLoggedIn returns false and getUserId
     * returns -1 afterwards. The "baidu" file is not touched.
     */
    public final void logout() {
        SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * Returns -1 when no user id has been stored.
     */
    public static int getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getInt("userId", -1);
        }
        return -1;
    }

    /**
     * The result is the server's "code", or -1 on any failure.
     */
    public final int register(Bundle bundle) {
        String str;
        int code = -1;
        String url = ServerHelper.getServerUrl(context) + "app/register/";
        try {
            String login = (String) bundle.getString("username");
            String pwd = (String) bundle.getString("password");
            String sex = (String) bundle.getString("sex");
            String name = (String) bundle.getString("nickname");

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            // form fields
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
            nameValuePairs.add(new BasicNameValuePair("username", login));
            nameValuePairs.add(new BasicNameValuePair("password", pwd));
            nameValuePairs.add(new BasicNameValuePair("sex", sex));
            nameValuePairs.add(new BasicNameValuePair("nickname", name));
            // A fixed "new_world" field goes with every registration, along with the device id
            // from DeviceId.
            nameValuePairs.add(new BasicNameValuePair("new_world", "new_world"));
            String imei = DeviceId.getDeviceId2(context);
            nameValuePairs.add(new BasicNameValuePair("deviceid", imei));
            // The form is encoded as UTF-8, and the reply is decoded the same way.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, org.apache.http.protocol.HTTP.UTF_8));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            // A non-200 status leaves str empty. Parsing "" then throws, so the method returns -1.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                str = EntityUtils.toString(response.getEntity(), org.apache.http.protocol.HTTP.UTF_8);
            } else {
                str = "";
            }
            code = new JSONObject(str).getInt("code");

        } catch (Exception e) {
            // just ignore it
        }
        return code;
    }

    /**
     * userid is always sent. Null or empty strings and a negative sex are left out, so the server
     * receives only the fields being changed.
     */
    public final int updateProfile(int userId, String nickname, int sex, String city, String intro, String age) {
        int code = -1;
        String url = ServerHelper.getServerUrl(context) + "app/updateuserprofile/";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", "" + userId);
            if (nickname != null && !"".equals(nickname)) {
                params.put("nickname", nickname);
            }
            if (sex >= 0) {
                params.put("sex", "" + sex);
            }
            if (city != null && !city.equals("")) {
                params.put("city", city);
            }
            if (intro != null && !intro.equals("")) {
                params.put("intro", intro);
            }
            if (age != null && !age.equals("")) {
                params.put("age", age);
            }
            String ret = HttpUtil.postForm(url, params);
            JSONObject json = new JSONObject(ret);
            code = json.getInt("code");

        } catch (Exception e) {
            // just ignore it
        }
        return code;
    }

    /**
     * Returns the server code, or -1 when the post or parsing fails. Concatenating newpassword
     * with "" turns a null into the text "null".
     */
    public final int changePassword(int userId, String password, String newpassword) {
        int code = -1;
        String url = ServerHelper.getServerUrl(context) + "app/changeuserpassword/";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", "" + userId);
            params.put("oldpassword", password);
            params.put("newpassword", "" + newpassword);

            String ret = HttpUtil.postForm(url, params);
            JSONObject json = new JSONObject(ret);
            code = json.getInt("code");
        } catch (Exception e) {
            // just ignore it
        }
        return code;
    }

    /**
     * Unlike the other calls, this returns the raw reply text, or "ERROR4" when postForm throws. A
     * null loginName or deviceId is sent as "null".
     */
    public final String resetPassword(String loginName, String password, String deviceId) {
        String ret = "ERROR4";
        String url = ServerHelper.getServerUrl(context) + "app/resetuserpwd/";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("loginname", loginName + "");
            params.put("password", password);
            params.put("deviceid", deviceId + "");
            ret = HttpUtil.postForm(url, params);
        } catch (Exception e) {
            // just ignore it
        }
        return ret;
    }

    /**
     * Returns an empty string when no session has been stored.
     */
    public static String getSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString("session", "");
        }
        return "-1";
    }

    /**
     * Counts as logged in only when both userId and kGroupId are positive. For example, a saved
     * profile with kGroupId 0 reads as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        boolean loggedIn = false;
        SharedPreferences sp = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        if (sp != null) {
            int userId = sp.getInt("userId", -1);
            long kGroupId = sp.getLong("kGroupId", 0);
            if (userId > 0 && kGroupId > 0) {
                loggedIn = true;
            }
        }
        return loggedIn;
    }
}
