/*
 * Builds and sends form POST requests to the app's server, mostly one static method per server
 * path, and returns the raw response body as a String. Each request method joins ServerHelper's
 * base URL with a fixed path, or one picked from a numeric or string type code, and fills a fresh
 * HashMap through addCommonParams with session, device, version, platform and world values. It
 * then adds its own fields and calls HttpUtil. Every exception inside the try is caught and the
 * method returns the sentinel "ERROR", so callers must check for that text before parsing JSON.
 * Only login acts on the reply, saving the user through UserSession and the password into the
 * "loginUser" preferences, the same store addCommonParams reads the world id from.
 */
package com.valteno.toys.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.valteno.toys.singsong.ToolItem;
import com.valteno.toys.util.DeviceId;
import com.valteno.toys.util.HttpUtil;
import com.valteno.toys.util.SdCardFiles;
import com.valteno.toys.util.UserSession;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与服务器交互通用工具类.
 */
public final class ApiRequests {

    /**
     * 从服务器取热门歌词表
     */
    public static String getHotJokeList(Context context, int size, int page, int userId, int type) {
        // Picks one of the hot-list paths by type before building the request. Codes 0 to 5 and 7
        // to 10 each name a path, and any other code, such as 6 or -1, falls through the switch
        // and keeps the hot24h path set here, the same as type 0.
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot24h/";
        switch (type) {
            case 0: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot24h/";
                break;
            }
            case 1: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot48h/";
                break;
            }
            case 2: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot72h/";
                break;
            }
            case 3: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot1week/";
                break;
            }
            case 4: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot/";
                break;
            }
            case 5: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/topfav/";
                break;
            }
            case 7: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot8h/";
                break;
            }
            case 8: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hot1month/";
                break;
            }
            case 9: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/recent_reply_activity/";
                break;
            }
            case 10: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hotnewbie/";
                break;
            }
        }
        // Starts as the sentinel so that an exception anywhere in the try leaves "ERROR" as the
        // return value. Nearly every method below uses the same pattern.
        String jsonString = "ERROR";
        try {

            // A fresh map per call, so no parameter carries over from one request to the next.
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "" + size);
            params.put("page", "" + page);
            // userid is sent only for a positive id. For example, userId 0 or -1 leaves the key
            // out of the form entirely, while 15 sends userid=15.
            if (userId > 0) {
                params.put("userid", "" + userId);
            }
            // Exceptions thrown here land in the empty catch below, so the caller only sees
            // "ERROR" and nothing is logged.
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Chooses among rank paths by type: 6, 7 and 9 map to getrichlist, getcharmlist and
     * getcheckinlist. Every other value, including 0 or 8, keeps the follower-list path set here,
     * which is also the path getFollowerList posts to. Unlike getHotJokeList, userid is always
     * sent, even when it is zero or negative.
     */
    public static String getUserRankList(Context context, int userId, int page, int size, int type) {

        String requestUrl = ServerHelper.getServerUrl(context) + "app/follow/getfollowerlist/";
        switch (type) {
            case 6: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/getrichlist/";
                break;
            }
            case 7: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/getcharmlist/";
                break;
            }
            case 9: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/getcheckinlist/";
                break;
            }

        }
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", "" + userId);
            params.put("size", "" + size);
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Selects the recent-list path from type codes 0 to 5, and anything else keeps
     * app/joke/recent/. Code 5 posts to the same hotnewbie path as getHotJokeList with type 10, so
     * the two methods reach one path through different codes.
     */
    public static String getRecentJokes(Context context, int size, int page, int userId, int type) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/recent/";
        switch (type) {
            case 0: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/recent/";
                break;
            }
            case 1: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/latestcomment/";
                break;
            }
            case 2: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/commentcount/";
                break;
            }
            case 3: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/random/";
                break;
            }

            case 4: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/followers/";
                break;
            }
            case 5: {
                requestUrl = ServerHelper.getServerUrl(context) + "app/joke/hotnewbie/";
                break;
            }
        }
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            // Same rule as in getHotJokeList: an id of zero or below leaves userid out of the
            // form.
            if (userId > 0) {
                params.put("userid", "" + userId);
            }
            params.put("size", "" + size);
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);

        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * The joke id goes into the URL path rather than the form, so jokeId 42 yields
     * .../app/commentlist/42/, while commentId and cid go in the form. Paging is fixed at size 25
     * and page 0, so this method only ever asks for that one page.
     */
    public static String getCommentList(Context context, int jokeId,
                                        int commentId, int cid) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/commentlist/" + jokeId + "/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("commentid", "" + commentId);
            params.put("cid", "" + cid);
            params.put("size", "25");
            params.put("page", "0");
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Sends the device model and id along with a composed agent string through
     * HttpUtil.postFormWithAgent, the one call in this class that sets an agent. If the package
     * lookup fails, the version fields keep their fallbacks, -1 and the text "null", and the
     * report is still sent.
     */
    public static String reportDevice(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/device/report/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context, params);
            PackageManager pm = context.getPackageManager();
            int versionCode = -1;
            String versionName = "null";
            // The lookup uses the app's own package name. The catch only prints the stack trace
            // and continues with the fallback values.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The fixed label is followed by the version parts. For example, name 2.1, code 21 and
            // Android 9 on maker X, model Y give the label then "2.1 VCODE 21    SVERSION :9 X Y",
            // with four spaces before SVERSION.
            String versionInfo = "Let's Sing " + versionName + " VCODE "
                    + versionCode + "    " + "SVERSION :"
                    + android.os.Build.VERSION.RELEASE + " "
                    + android.os.Build.MANUFACTURER + " " + Build.MODEL;
            params.put("devicetype", android.os.Build.MODEL);
            // udid is read from DeviceId.getDeviceId2, the same call addCommonParams uses for its
            // deviceid entry.
            String deviceId = DeviceId.getDeviceId2(context);
            params.put("udid", deviceId);
            jsonString = HttpUtil.postFormWithAgent(requestUrl, params, versionInfo);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Unlike getHotJokeList and getRecentJokes, userid is sent unconditionally, so passing 0 still
     * adds userid=0.
     */
    public static String getMyJokes(Context context, int size, int page,
                                    int userId) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/joke/me/";

        String jsonString = "ERROR";
        try {

            Map<String, String> params = new HashMap<String, String>();

            addCommonParams(context,params);
            params.put("userid", "" + userId);
            params.put("size", "" + size);
            params.put("page", "" + page);

            jsonString = HttpUtil.postForm(requestUrl, params);

        } catch (Exception e) {

        }
        return jsonString;
    }

    /**
     * Posts one score for a joke. Both ints are sent as decimal text with no range check here, so
     * a score of -1 goes out as "-1".
     */
    public static String favoriteJoke(Context context, int jokeId, int score) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/favoritenew/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", "" + jokeId);
            params.put("score", "" + score);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Page size is fixed at 25; only the page number and user id vary between calls.
     */
    public static String getCommentsToMe(Context context, int page, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/comment/tome/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", "" + userId);
            params.put("size", "25");
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * The form holds only the common parameters, whose version entry comes from
     * ServerHelper.getVersionCode. Nothing specific to this call is added.
     */
    public static String checkVersion(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/checkversion/";
        String jsonString = "ERROR";
        try {
            HashMap<String, String> mBundle = new HashMap<String, String>();
            addCommonParams(context, mBundle);
            jsonString = HttpUtil.postForm(requestUrl, mBundle);

        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Same form as checkVersion, posted to the minimum-version path; the two methods differ only
     * in URL.
     */
    public static String checkMinVersion(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/checkminversion/";
        String jsonString = "ERROR";
        try {
            HashMap<String, String> mBundle = new HashMap<String, String>();
            addCommonParams(context, mBundle);
            jsonString = HttpUtil.postForm(requestUrl, mBundle);

        } catch (Exception e) {
        }
        return jsonString;
    }
    

    /**
     * jokeId is a String here, so "" + jokeId turns a null id into the literal text "null" rather
     * than failing.
     */
    public static String addJokeCount(Context context, String jokeId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/add_count_new/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", "" + jokeId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Both ids are Strings. As in addJokeCount, concatenation with "" turns a null into "null".
     * deleteUserFavorite sends the same two fields to deluserfav.
     */
    public static String saveUserFavorite(Context context, String jokeId, String userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/saveuserfav/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", "" + jokeId);
            params.put("userid", "" + userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Mirror of saveUserFavorite with the same fields; only the path differs.
     */
    public static String deleteUserFavorite(Context context, String jokeId, String userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/deluserfav/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", "" + jokeId);
            params.put("userid", "" + userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Paged list for one user. size, page and userid are all sent as given, with no defaulting or
     * filtering of non-positive ids.
     */
    public static String getUserFavList(Context context, int size, int page,int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/userfavslist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "" + size);
            params.put("page", "" + page);
            params.put("userid", "" + userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Same form as getUserFavList, posted to commentsonglist. The three ints are turned into
     * strings with no checks.
     */
    public static String getCommentSongList(Context context, int size, int page,int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/commentsonglist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "" + size);
            params.put("page", "" + page);
            params.put("userid", "" + userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    //============新留言接口
    
    public static String sendMessage(Context context, String receiverId, String parentId,String title,String content) {
        // Values go into the map as given, without the "" + prefix used elsewhere. A null
        // receiverId, parentId, title or content therefore becomes a null map value, which HashMap
        // allows; how it is sent is up to HttpUtil.postForm.
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/send/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("receiveuserid", receiverId);
            params.put("parentmsgid", parentId);
            params.put("title",title);
            params.put("content", content);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * The id passed in goes under the senduserid key, and isread is always 1. No call here can
     * send any other isread value.
     */
    public static String markMessagesRead(Context context, String receiverId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/updatebyuser/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("senduserid", receiverId);
            params.put("isread", "1");
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Both ids are ints sent as decimal strings under deleteby and deleteto.
     */
    public static String deleteMessagesByUser(Context context, int ownerId, int buddyId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/deletebyuser/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("deleteby", "" + ownerId);
            params.put("deleteto", "" + buddyId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Deletes one message by id. ownerId goes under deleteby, the same key deleteMessagesByUser
     * and deleteJoke use.
     */
    public static String deleteMessage(Context context, int ownerId, int messageId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/delete/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            
            params.put("deleteby", "" + ownerId);
            params.put("msgid", "" + messageId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Posts the owner id as deleteby along with the joke id. adminDeleteJoke reaches a separate
     * path and sends only jokeid.
     */
    public static String deleteJoke(Context context, int ownerId, int jokeId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/delete/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("deleteby", "" + ownerId);
            params.put("jokeid", "" + jokeId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * No per-call field is added. The session entry from addCommonParams is the only user-specific
     * value in the form.
     */
    public static String getUnreadMessageCount(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/unreadcount/";
        String jsonString = "ERROR";
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * isread is sent under the key unread as a decimal string.
     */
    public static String getBuddyList(Context context, int ownerId, int isread) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/buddylist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "" + ownerId);
            params.put("unread", "" + isread);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * ownerId is a String placed as given under userid, while page and size are ints converted by
     * concatenation.
     */
    public static String getMessageList(Context context, String ownerId, int page,int size) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/message/list/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("page", "" + page);
            params.put("size", "" + size);
            params.put("userid", ownerId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Returns the constant "a" on every call and reads no state.
     */
    public static String getTag() {
        String Tag = "a";
        return Tag;
    }

    /**
     * color is sent as a decimal int, and replyTo goes under parentid through String.valueOf, so
     * replyTo 0 is sent as "0". Unlike most methods here, this one logs the exception message
     * under the tag Protocals before returning "ERROR".
     */
    public static String uploadTextComment(Context context, String jokeId,
                                           String content, int color, int replyTo) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/comment/uploadtextnew/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", jokeId);
            params.put("content", content);
            params.put("color", "" + color);
            params.put("parentid", String.valueOf(replyTo));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "uploadTextComment:" + e.getMessage());
        }
        return jsonString;
    }

    /**
     * The target id is a String put as given. A failure is logged with its message before "ERROR"
     * is returned.
     */
    public static String addFollower(Context context, String followToId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/follow/add/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("followtoid", followToId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "addFollower:" + e.getMessage());
        }
        return jsonString;
    }

    /**
     * Same single field as addFollower, posted to the delete path. Its catch also logs before
     * returning "ERROR".
     */
    public static String deleteFollower(Context context, String followToId) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/follow/delete/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("followtoid", followToId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "addFollower:" + e.getMessage());
        }
        return jsonString;
    }

    /**
     * Fixed page size 25. getUserRankList with a type other than 6, 7 or 9 posts to this same path
     * but lets the caller choose the size.
     */
    public static String getFollowerList(Context context, int userId, int page) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/follow/getfollowerlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", "" + userId);
            params.put("page", "" + page);
            params.put("size", "25");
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Counterpart to getFollowerList for the following path, with identical fields and the same
     * fixed size.
     */
    public static String getFollowingList(Context context, int userId, int page) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/follow/getfollowinglist/";

        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", "" + userId);
            params.put("page", "" + page);
            params.put("size", "25");
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Looks a user up by name, and a failure is logged before "ERROR" is returned. login does not
     * call this; it takes the user object straight from its own reply.
     */
    public static String getLogonUserInfo(Context context, String userName) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getlogonuserinfo/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("username", userName);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "getUserInfo:" + e.getMessage());
        }
        return jsonString;
    }

    /**
     * Looks a user up by numeric id. String.valueOf keeps the sign, so -1 is sent as "-1".
     */
    public static String getUserInfoById(Context context, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getuserinfobyuserid/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", String.valueOf(userId));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * The search text goes under condition as given, while page and size are converted with
     * String.valueOf.
     */
    public static String searchJokes(Context context, int size, int page,
                                     String key) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/joke/search/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(size));
            params.put("condition", key);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * type 0, 1 and 2 pick the like, listen and fav history paths. Any other value keeps the like
     * path set here. Page size is fixed at 25.
     */
    public static String getLikeHistory(Context context, String userid,
                                        int page, int type) {

        String requestUrl = ServerHelper.getServerUrl(context) + "app/history/getlikehistory/";
        switch (type) {
            case 0:
                requestUrl = ServerHelper.getServerUrl(context)
                        + "app/history/getlikehistory/";
                break;
            case 1:
                requestUrl = ServerHelper.getServerUrl(context)
                        + "app/history/getlistenhistory/";
                break;
            case 2:
                requestUrl = ServerHelper.getServerUrl(context)
                        + "app/history/getfavhistory/";
                break;
        }
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(25));
            params.put("jokeid", userid);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Posts a photo's save path under savepath with an empty memo. The URL is built inline inside
     * the postForm call rather than in a local, on the same base as every other method.
     */
    public static String uploadPhotoCallback(Context context, String savepath) {
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("memo", "");
            params.put("savepath", savepath);
            jsonString = HttpUtil.postForm(ServerHelper.getServerUrl(context)
                    + "app/photouploadupyuncallback/", params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Deletes the photo with the given numeric id, sent as decimal text.
     */
    public static String deletePhoto(Context context, int id) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/photodelete/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("id", String.valueOf(id));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Page and size are fixed at 1 and 25, so only that one page of photos is requested for the
     * user. getCommentList, by contrast, fixes its page at 0.
     */
    public static String getPhotoList(Context context, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getphotolist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", String.valueOf(userId));
            params.put("page", String.valueOf(1));
            params.put("size", String.valueOf(25));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Same fixed paging as getPhotoList, with no fields beyond the common ones.
     */
    public static String getWorldList(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getworldlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("page", String.valueOf(1));
            params.put("size", String.valueOf(25));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Posts the new world id. The world value that addCommonParams sends still comes from the
     * loginUser preferences, not from this argument, so within this request it is whatever worldId
     * was stored there before.
     */
    public static String changeUserWorld(Context context, int worldId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/changeuserworld/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("worldid", String.valueOf(worldId));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Posts the new avatar path under newsavepath, whereas the photo and paycard callbacks use the
     * key savepath.
     */
    public static String uploadAvatarCallback(Context context, String newSavepath) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/avataruploadupyuncallback/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("newsavepath", newSavepath);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * type is a caller-chosen string sent as given, and the reply is returned raw for the caller
     * to parse.
     */
    public static String getUpyunUploadInfo(Context context, String type) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/joke/getupyunuploadinfo/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("type", type);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * All six fields are Strings put as given, with no defaulting. A null argument, such as an
     * unused commentId, becomes a null map value.
     */
    public static String addReport(Context context, String type,
                                   String reportuserid, String reportbyid, String reason,
                                   String JokeId, String commentId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/report/add/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("type", type);
            params.put("reportuserid", reportuserid);
            params.put("reportbyid", reportbyid);
            params.put("reason", reason);
            params.put("jokeid", JokeId);
            params.put("commentid", commentId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * itemtype carries the int type as decimal text.
     */
    public static String getMyStoreItemList(Context context, int type) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getmystoreitemlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("itemtype", "" + type);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * code is a String, so "" + code only changes a null into "null". quantity is sent as given,
     * with no lower bound checked here.
     */
    public static String buyItem(Context context, String code, int quantity) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/buyitem/";
        String jsonString = "ERROR";

        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("itemcode", "" + code);
            params.put("quantity", "" + quantity);

            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {

        }

        return jsonString;
    }

    /**
     * isNew true sends type 0, and false sends type 1.
     */
    public static String getStoreItemList(Context context, boolean isNew) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getstoreitemlist/";
        // This starting value is always replaced by one of the two branches below.
        String type = "0";
        if (isNew) {
            type = "0";
        } else {
            type = "1";
        }
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();

            // type is put before addCommonParams. The order does not matter because the common
            // keys are session, deviceid, vdeviceid, version, platform and world, and none of them
            // is type.
            params.put("type", type);

            addCommonParams(context,params);

            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Only the common parameters are sent, and the reply is returned unparsed.
     */
    public static String getTransList(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/gettranslist/";
        String jsonString = "ERROR";
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Nulls are replaced before sending: a null target becomes the current user's id from
     * UserSession, and a null world or joke id becomes "-1". For example, useItem(ctx, code, null,
     * null, "3") sends the caller's own id, jokeid -1 and worldid 3.
     */
    public static String useItem(Context context, String itemCode, String tagetUserId, String jokeId, String worldId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/useitem/";
        String jsonString = "ERROR";
        // This check runs before the try, so an exception from UserSession.getUserId is not caught
        // here. It reaches the caller instead of turning into "ERROR".
        if (tagetUserId == null) {
            tagetUserId = "" + UserSession.getUserId(context);
        }
        try {
            // By the time worldId is concatenated below, it is never null; "" + worldId then
            // leaves the text unchanged.
            if (worldId == null) {
                worldId = "-1";
            }
            if (jokeId == null) {
                jokeId = "-1";
            }
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("itemcode", itemCode);
            params.put("targetuserid", tagetUserId);
            params.put("worldid", "" + worldId);

            params.put("jokeid", jokeId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Stores the two push identifiers. Both are put as given, so a null becomes a null map value.
     */
    public static String savePushId(Context context, String baiduChannelid, String baiduUserid) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/savebaidupushid/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();

            addCommonParams(context,params);
            params.put("baiduchannelid", baiduChannelid);
            params.put("baiduuserid", baiduUserid);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Quantity is fixed at 1 per call. String.valueOf on the String id returns it unchanged, or
     * "null" when it is null.
     */
    public static String giveItem(Context context, String itemCode, String otherUserId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/giveitem/";
        String jsonString = "ERROR";
        try {

            Map<String, String> params = new HashMap<String, String>();

            addCommonParams(context,params);
            params.put("itemcode", itemCode);
            params.put("targetuserid", String.valueOf(otherUserId));
            params.put("quantity", String.valueOf(1));

            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }

        return jsonString;
    }

    /**
     * type "0" selects getjokejkxh, while "1", null or any other text keeps getjokexfq. equals is
     * called on the literal, so a null type never throws.
     */
    public static String getJokeXfq(Context context, String jokeId, String type) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getjokexfq/";
        if ("0".equals(type)) {
            requestUrl = ServerHelper.getServerUrl(context) + "app/getjokejkxh/";
        } else if ("1".equals(type)) {
            requestUrl = ServerHelper.getServerUrl(context) + "app/getjokexfq/";
        }
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();

            addCommonParams(context,params);
            params.put("jokeid", jokeId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Fixed page size 25; only the page number varies.
     */
    public static String getSyGiftList(Context context, int page) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getsygiftlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "25");
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Same form as getSyGiftList, posted to the getzsgiftlist path.
     */
    public static String getZsGiftList(Context context, int page) {

        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getzsgiftlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "25");
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Fixed size 25 with a caller-chosen page.
     */
    public static String getLoveMySongList(Context context, int page) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getlovemysonglist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", "25");
            params.put("page", "" + page);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * No fields beyond the common ones. A failure is logged with its message before "ERROR" is
     * returned.
     */
    public static String userCheckIn(Context context) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/usercheckin/";
        String jsonString = "ERROR";
        try {
            HashMap<String, String> params = new HashMap<String, String>();

            addCommonParams(context,params);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "userCheckIn:" + e.getMessage());
        }
        return jsonString;
    }

    /**
     * Same fields as uploadPhotoCallback, posted to the paycard callback path.
     */
    public static String uploadPaycardCallback(Context context, String savepath) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/paycarduploadupyuncallback/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context, params);
            params.put("memo", "");
            params.put("savepath", savepath);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * The later put of deviceid replaces the value addCommonParams set, so the request carries
     * bandeviceid under both deviceid and bandeviceid. The first argument goes under userid.
     */
    public static String banDevice(Context context, String deviceid,String bandeviceid, String banvirtualdeviceid) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/adminbandevice/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context, params);
            params.put("userid", deviceid);
            params.put("deviceid", bandeviceid);
            params.put("bandeviceid", bandeviceid);
            params.put("banvdeviceid", banvirtualdeviceid);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Posts only the joke id beyond the common fields. deleteJoke uses a different path and also
     * sends deleteby.
     */
    public static String adminDeleteJoke(Context context, String jokeId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/admindeletejoke/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("jokeid", jokeId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * The one method here that acts on the reply. It parses the body, and when code is OK it saves
     * the user object through UserSession and then stores the password in the loginUser
     * preferences. Any other code returns the server's body untouched. A parse error, a missing
     * key or a failed save returns "ERROR".
     */
    public static String login(Context context,
                               String usename, String password) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/loginnew/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("username", usename);
            params.put("password", password);

            jsonString = HttpUtil.postForm(requestUrl, params);

            // If postForm returned something that is not a JSON object, this throws JSONException,
            // and the catch turns that into "ERROR".
            JSONObject jsonObject = new JSONObject(jsonString);

            // getString throws when code is absent, which also ends in "ERROR".
            String code = jsonObject.getString("code");
            if (code.equals("OK")) {

                // getJSONObject throws if user is missing or not an object, so an OK reply without
                // a user object returns "ERROR".
                JSONObject userJson = jsonObject.getJSONObject("user");

                UserSession userSession;
                userSession = new UserSession(context);
                // The password is written only after saveUserInfo reports success, so a failed
                // save leaves the stored password unchanged.
                if (!userSession.saveUserInfo(userJson))
                    return "ERROR";
                // Mode 0 is MODE_PRIVATE. This is the same loginUser file that addCommonParams
                // reads worldId from.
                SharedPreferences userInfo = context.getSharedPreferences(
                        "loginUser", 0);
                SharedPreferences.Editor sharedata = userInfo.edit();
                sharedata.putString("password", password);
                // commit writes synchronously, but its boolean result is ignored, so a failed
                // write still returns the server's OK body.
                sharedata.commit();
            }
        } catch (Exception e) {
            jsonString = "ERROR";
        }
        return jsonString;
    }

    /**
     * Posts a remark text for another user, with both values put as given.
     */
    public static String saveRemarkName(Context context, String userId, String remark) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/saveuserremarkname/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("userid", userId);
            params.put("remark", remark);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }


    // k歌房
    
    public static String getKgroupList(Context context, int size, int page) {
        // Paged list with caller-chosen size and page, converted with String.valueOf.
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getkgrouplist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", String.valueOf(size));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Same fields as getKgroupList, posted to the rank-list path.
     */
    public static String getKgroupRankList(Context context, int size, int page) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getkgroupranklist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("size", String.valueOf(size));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * The id is a String put as given under the key id.
     */
    public static String getKgroupById(Context context, String id) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getkgroupbyid/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("id", id);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * mnote is sent under desc, and type is fixed at 1; no caller argument controls type.
     */
    public static String createKgroup(Context context, String name, String mnote) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/createkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("name", name);
            
            params.put("desc", mnote);
            params.put("type", String.valueOf(1));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        
        return jsonString;
    }
    
    /**
     * Both values are concatenated with "", so a null group id or password becomes the text
     * "null".
     */
    public static String dissolveKgroup(Context context, String groupId, String mpass) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/dissolvekgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            
            addCommonParams(context,params);
            params.put("kgroupid", "" + groupId);
            params.put("password", "" + mpass);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Sends id, desc and notice as given. A null one becomes a null map value rather than being
     * left out.
     */
    public static String editKgroup(Context context, String id, String mdesc, String mnotice) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/editkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("id", id);
            params.put("desc", mdesc);
            params.put("notice", mnotice);
            
            jsonString = HttpUtil.postForm(requestUrl, params);
            
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    // KGroup logo头像上传的服务器接口
    public static String uploadKgroupLogo(Context context, String path,String kgroupId){
        // Unlike the other methods, this one starts from an empty string. A path with no existing
        // file returns "" without any request, while an existing file that fails to upload returns
        // "ERROR". The file goes through HttpUtil.uploadMultipart together with the common fields
        // and kgroupid.
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/kgrouplogouploadupyun/";
        String jsonString = "";
        File file = new File(path);
        if (file.exists()) {
            // The result is switched to the sentinel only once the file is found, which is what
            // separates the two failure results.
            jsonString = "ERROR";
            try {
                Map<String, String> params = new HashMap<String, String>();
                addCommonParams(context,params);
                params.put("kgroupid", "" +kgroupId);
                jsonString = HttpUtil.uploadMultipart(requestUrl, params, file);
                
            } catch (Exception e) {
            }
        }
        return jsonString;
    }
    
    /**
     * Sends the group id and the user id as decimal text. agreeAddUserKgroup and
     * rejectAddUserKgroup post the same two fields to their own paths.
     */
    public static String addUserKgroup(Context context, String kgroupId, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/adduserkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("userid", String.valueOf(userId));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Same fields as addUserKgroup; only the path differs.
     */
    public static String agreeAddUserKgroup(Context context, String kgroupId, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/agreeadduserkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("userid", String.valueOf(userId));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Same fields as addUserKgroup, posted to the reject path.
     */
    public static String rejectAddUserKgroup(Context context, String kgroupId, int userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/rejectadduserkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("userid", String.valueOf(userId));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * No user id is sent. The session from addCommonParams is the only user-specific field.
     */
    public static String quitKgroup(Context context, String kgroupId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/quituserkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Unlike addUserKgroup, the user id here is a String put as given.
     */
    public static String kickUserKgroup(Context context, String kgroupId, String userId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/kickuserkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("userid", userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Fixed page size 25 with a caller-chosen page.
     */
    public static String getKgroupMemberList(Context context, String kgroupId, int page) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getkgroupmemberlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("size", String.valueOf(25));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * maxid is passed through as given along with a fixed size of 25. getKgroupMcNewCount sends
     * the same kgroupid and maxid pair without paging.
     */
    public static String getKgroupMcList(Context context, String kgroupId,
                                         String maxId, int page) {

        String requestUrl = ServerHelper.getServerUrl(context) + "app/getkgroupmclist/";

        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("maxid", maxId);
            params.put("size", String.valueOf(25));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Posts the group id and maxid with no paging fields.
     */
    public static String getKgroupMcNewCount(Context context, String kgroupId, String maxId) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getkgroupmcnewcount/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("maxid", maxId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    
    
    /**
     * Posts the group id. A failure is logged with its message before "ERROR" is returned.
     */
    public static String checkInKgroup(Context context, String kgroupId) {
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/checkinkgroup/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
            Log.e("Protocals", "checkInKgroup:" + e.getMessage());
        }
        return jsonString;
    }
    
    /**
     * Fixed size 25 with a caller-chosen page.
     */
    public static String getKgroupCheckinList(Context context, String kgroupId, int page) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getkgroupcheckinlist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            params.put("kgroupid", kgroupId);
            params.put("size", String.valueOf(25));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    
    /**
     * Posts the given user id. The caller's own session is still sent alongside it by
     * addCommonParams.
     */
    public static String getUserSession(Context context,String userId){
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getusersession/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context, params);
            params.put("userid", userId);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Caller-chosen size and page, converted with String.valueOf.
     */
    public static String getFollowNewsList(Context context, int page, int size) {
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getfollownewslist/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context, params);
            params.put("size", String.valueOf(size));
            params.put("page", String.valueOf(page));
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }
    /**
     * Sends four values, one under each of the keys maxidgiftsy, maxidgiftzs, maxidzan and
     * maxidcomment, each put as given.
     */
    public static String getHudongNewCount(Context context,
            String maxIdGiftSy, String maxIdGiftZs, String maxIdZan,
            String maxIdComment) {

        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/gethudongnewcount/";

        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();

            addCommonParams(context, params);

            params.put("maxidgiftsy", maxIdGiftSy);
            params.put("maxidgiftzs", maxIdGiftZs);
            params.put("maxidzan", maxIdZan);
            params.put("maxidcomment", maxIdComment);

            jsonString = HttpUtil.postForm(requestUrl, params);

        } catch (Exception e) {

        }
        return jsonString;
    }
    /**
     * 取捐助方式（donateTitle：[{name, content}]，donateDesc）
     */
    public static String getDonateInfo(Context context) {
        // Only the common fields are sent, and the reply is returned unparsed for the caller.
        String requestUrl = ServerHelper.getServerUrl(context) + "app/getdonateinfo/";
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            addCommonParams(context,params);
            jsonString = HttpUtil.postForm(requestUrl, params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Only the common fields are sent, and the body is returned unparsed.
     */
    public static String getMrqConfig(Context context){
        String requestUrl = ServerHelper.getServerUrl(context)
                + "app/getmrqconfig/";
        
        String jsonString = "ERROR";
        try {
            Map<String, String> params = new HashMap<String, String>();
            
            addCommonParams(context,params);
            
            jsonString = HttpUtil.postForm(requestUrl, params);
            
        } catch (Exception e) {
            
        }
        return jsonString;
    }


    /**
     * 向请求添加所有接口共用的参数（会话、设备、版本、平台和世界）
     * 
     * @param params ：不为null的params
     */
    public static void addCommonParams(Context context,
            Map<String, String> params) {
        // Every request method in this class calls this on a fresh map, so these six keys appear
        // in each form. A key the caller puts afterwards, as banDevice does with deviceid,
        // replaces the value set here.
        params.put("session", UserSession.getSession(context));
        params.put("deviceid", DeviceId.getDeviceId2(context));
        // SdCardFiles.readTestFile is called on every request; its result is sent as given.
        params.put("vdeviceid", SdCardFiles.readTestFile());
        params.put("version", "" + ServerHelper.getVersionCode(context));
        // platform is the constant 0 for every request from this class.
        params.put("platform", "0");
        
        // world defaults to 1 both when the preferences object is null and when worldId has never
        // been stored. For example, a stored worldId of 7 is sent as "7".
        SharedPreferences sp = context.getSharedPreferences("loginUser", 0);
        String world="1";
        if (sp != null) {
            world=""+sp.getInt("worldId", 1);
        }
        params.put("world", world);
    }

    /**
     * A public, static, mutable map from String keys to ToolItem, shared across the process.
     * HashMap is not synchronized, so use from several threads needs outside locking.
     */
    public static final HashMap<String, ToolItem> toolCache = new HashMap<String, ToolItem>();
}
