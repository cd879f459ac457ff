/*
 * Converts server JSON for users, songs, feed messages, group messages and groups into Android
 * Bundles, and converts those Bundles into lists of HashMaps. Each JSON-to-Bundle method stores
 * one child Bundle per kept element under the keys "0", "1", "2" and so on. Each list method reads
 * children from "0" upward and stops at the first missing key, so producers must write keys
 * without gaps. Producers and readers are matched only by key names: userBundleToList reads user
 * Bundles, jokeBundleToList songs, multiTypeBundleToList the feed (choosing a converter by
 * follow_type), groupMessageBundleToList group messages and kgroupBundleToList groups. All methods
 * are static and share no state, and timestamps in seconds are turned into milliseconds and
 * formatted with DateFormatter.
 */
package com.valteno.toys.singsong.app;

import android.os.Bundle;

import com.valteno.toys.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataProcess {
	/**
	 * 用户列表
	 */
	public static ArrayList<HashMap<String, Object>> userBundleToList(
			Bundle bundle) {

		// Reads child Bundles written under index keys by userListJsonToBundle or
		// checkInUserListJsonToBundle and turns each into a map of user fields; a null input
		// yields an empty list rather than null.
		ArrayList<HashMap<String, Object>> friendsList = new ArrayList<HashMap<String, Object>>();

		if (bundle == null)
			return friendsList;

		int i = 0;

		// Stops at the first index with no child Bundle, so a gap ends the list: children at "0",
		// "1" and "3" give two maps, and "3" is never read.
		while (true) {
			Bundle bun = bundle.getBundle("" + i);

			if (bun == null)
				break;

			HashMap<String, Object> har = new HashMap<String, Object>();

			// Bundle.get returns null for an absent key, so every listed key is present in the
			// map, with null where the child lacked it; values keep the types
			// parseUserJsonToBundle stored, levelScore and payed as Integer and the others as
			// String.
			har.put("nickname", bun.get("nickname"));
			har.put("remarkName", bun.get("remarkName"));
			har.put("username", bun.get("username"));
			har.put("avatar", bun.get("avatar"));
			har.put("sex", bun.get("sex"));
			har.put("city", bun.get("city"));
			har.put("intro", bun.get("intro"));
			har.put("isFollowed", bun.get("isFollowed"));
			har.put("levelScore", bun.get("levelScore"));
			har.put("charmScore", bun.get("charmScore"));
			har.put("kbBalance", bun.get("kbBalance"));
			har.put("checkInDays", bun.get("checkInDays"));
			har.put("remarkName", bun.get("remarkName"));
			har.put("vip", bun.get("vip"));
			har.put("vipInfo", bun.get("vipInfo"));
			har.put("payed", bun.get("payed"));
			har.put("level", bun.get("level"));
			har.put("userId", bun.get("userId"));

			// parseUserJsonToBundle always writes these three as decimal strings, "0" when the
			// JSON lacked them.
			har.put("isUserBanned", bun.get("isUserBanned"));
			har.put("banTimes", bun.get("banTimes"));
			har.put("banTimeOver", bun.get("banTimeOver"));

			// The check-in keys exist only for Bundles built by checkInUserListJsonToBundle.
			// Copying them only when present keeps them out of the map for other lists, so
			// containsKey stays false there.
			if (bun.get("checkin_date") != null) {
				har.put("checkin_date", bun.get("checkin_date"));
			}

			if (bun.get("checkin_times") != null) {
				har.put("checkin_times", bun.get("checkin_times"));
			}

			if (bun.get("checkin_order") != null) {
				har.put("checkin_order", bun.get("checkin_order"));
			}

			if (bun.get("kgroup_role") != null) {
				har.put("kgroup_role", bun.get("kgroup_role"));
			}

			friendsList.add(har);

			i++;
		}

		return friendsList;
	}

	/**
	 * 动态列表 (歌曲, 照片分享, 家族)
	 */
	public static ArrayList<HashMap<String, Object>> multiTypeBundleToList(
			Bundle bundle) {

		// Converts the feed Bundle from followNewsJsonToBundle into maps, picking a converter per
		// child by follow_type: 3 goes to sharePicBundleToHashMap, 6 and 7 to
		// groupBundleToHashMap, and any other value, a null value or a missing key to
		// songBundleToHashMap.
		ArrayList<HashMap<String, Object>> friendsList = new ArrayList<HashMap<String, Object>>();

		if (bundle == null)
			return friendsList;

		int i = 0;

		while (true) {
			Bundle bun = bundle.getBundle("" + i);

			if (bun == null)
				break;

			HashMap<String, Object> har;

			if (bun.containsKey("follow_type")) {
				Object tp = bun.get("follow_type");
				if (tp != null) {
					// followNewsJsonToBundle stores follow_type as an int, so toString gives
					// digits. A value that is not numeric throws NumberFormatException here and
					// ends the whole conversion.
					int type = Integer.parseInt(tp.toString());
					if (type == 3) {
						har = DataProcess.sharePicBundleToHashMap(bun);
						if (har != null) {
							friendsList.add(har);
						}
					} else if (type == 7 || type == 6) {

						har = DataProcess.groupBundleToHashMap(bun);
						if (har != null) {
							friendsList.add(har);
						}
					} else {

						// Types 1 and 5 carry song data from parseJokeJsonToBundle;
						// songBundleToHashMap also copies their follow_* keys because follow_type
						// is present.
						har = DataProcess.songBundleToHashMap(bun);
						if (har != null) {
							friendsList.add(har);
						}
					}
				} else {
					har = DataProcess.songBundleToHashMap(bun);
					if (har != null) {
						friendsList.add(har);
					}
				}
			} else {
				// Children without follow_type, such as those from jokeListJsonToBundle, are read
				// as songs.
				har = DataProcess.songBundleToHashMap(bun);
				if (har != null) {
					friendsList.add(har);
				}
			}
			// The index advances whether or not a map was added, so each stored child is visited
			// once.
			i++;
		}

		return friendsList;
	}

	/**
	 * 歌曲列表
	 */
	public static ArrayList<HashMap<String, Object>> jokeBundleToList(
			Bundle bundle) {

		// Reads song children, as written by jokeListJsonToBundle, in index order until the first
		// missing key; a null input gives an empty list.
		ArrayList<HashMap<String, Object>> friendsList = new ArrayList<HashMap<String, Object>>();

		if (bundle == null)
			return friendsList;

		int i = 0;

		while (true) {
			Bundle bun = bundle.getBundle("" + i);

			if (bun == null)
				break;
			HashMap<String, Object> har = DataProcess.songBundleToHashMap(bun);

			if (har != null)
				friendsList.add(har);

			i++;
		}

		return friendsList;
	}

	/**
	 * @return 转为家族动态
	 */
	public static HashMap<String, Object> groupBundleToHashMap(
			Bundle data) {

		// Builds the map for a family feed item (follow_type 6 or 7) from the shared follow_*
		// fields plus the group name, id, image and world written by followNewsJsonToBundle, all
		// strings except follow_type, which is an int; a null input gives null.
		if (data == null)
			return null;

		HashMap<String, Object> hash = new HashMap<String, Object>();

		hash.put("follow_type", data.get("follow_type"));
		hash.put("follow_nickname", data.get("follow_nickname"));
		hash.put("follow_userid", data.get("follow_userid"));
		hash.put("follow_desc", data.get("follow_desc"));
		hash.put("follow_create_time", data.get("follow_create_time"));

		hash.put("name", data.get("name"));
		hash.put("id", data.get("id"));
		hash.put("imageUrl", data.get("imageUrl"));
		hash.put("worldName", data.get("worldName"));

		return hash;
	}

	/**
	 * @return 转为分享
	 */
	public static HashMap<String, Object> sharePicBundleToHashMap(Bundle data) {

		// Builds the map for a photo-share item (follow_type 3) from the follow_* fields and
		// photoUrl; absent keys map to null, and a null input gives null.
		if (data == null)
			return null;

		HashMap<String, Object> hash = new HashMap<String, Object>();

		hash.put("follow_type", data.get("follow_type"));
		hash.put("follow_nickname", data.get("follow_nickname"));
		hash.put("follow_userid", data.get("follow_userid"));
		hash.put("follow_desc", data.get("follow_desc"));
		hash.put("follow_create_time", data.get("follow_create_time"));

		hash.put("photoUrl", data.get("photoUrl"));
		hash.put("follow_userid", data.get("follow_userid"));

		return hash;
	}

	/**
	 * Copies the song fields written by parseJokeJsonToBundle into a map; keys absent from the
	 * Bundle map to null, and the result is null only when the input is.
	 */
	public static HashMap<String, Object> songBundleToHashMap(Bundle bun) {

		if (bun == null)
			return null;

		HashMap<String, Object> har = new HashMap<String, Object>();

		har.put("jokeId", bun.get("jokeId"));
		har.put("userName", bun.get("userName"));
		har.put("jokeName", bun.get("jokeName"));
		har.put("commentCount", bun.get("commentCount"));
		har.put("praiseCount", bun.get("praiseCount"));
		har.put("listenCount", bun.get("listenCount"));
		har.put("favCount", bun.get("favCount"));
		har.put("isDonate", bun.get("isDonate"));
		har.put("vip", bun.get("vip"));
		har.put("vipInfo", bun.get("vipInfo"));
		har.put("payed", bun.get("payed"));
		har.put("userIcon", bun.get("userIcon"));
		har.put("fileUrl", bun.get("fileUrl"));
		har.put("timeLength", bun.get("timeLength"));
		har.put("createTime", bun.get("createTime"));
		har.put("deviceId", bun.get("deviceId"));
		har.put("vDeviceId", bun.get("vDeviceId"));
		har.put("nickName", bun.get("nickName"));
		har.put("remarkName", bun.get("remarkName"));
		har.put("shareLink", bun.get("shareLink"));
		har.put("userSex", bun.get("userSex"));
		har.put("userId", bun.get("userId"));
		har.put("level", bun.get("level"));
		har.put("color", bun.get("color"));
		har.put("world", bun.get("world"));
		har.put("authorWorld", bun.get("authorWorld"));
		har.put("xfqCount", bun.get("xfqCount"));
		har.put("xfqStatus", bun.get("xfqStatus"));
		har.put("jkxhCount", bun.get("jkxhCount"));

		har.put("isUserBanned", bun.get("isUserBanned"));
		har.put("banTimes", bun.get("banTimes"));
		har.put("banTimeOver", bun.get("banTimeOver"));

		har.put("kGroupId", bun.get("kGroupId"));
		har.put("kGroupName", bun.get("kGroupName"));

		har.put("lastCommentAuthorIsVip", bun.get("lastCommentAuthorIsVip"));
		har.put("lastCommentType", bun.get("lastCommentType"));

		har.put("lastCommentAuthor", bun.get("lastCommentAuthor"));
		har.put("lastCommentStr", bun.get("lastCommentStr"));
		// lastXfqUsers and lastGiftUsers hold String arrays of at most three avatar strings each.
		har.put("lastXfqUsers", bun.get("lastXfqUsers"));
		har.put("lastGiftUsers", bun.get("lastGiftUsers"));

		// The follow_* keys are copied only for feed items, so containsKey("follow_type") stays
		// false for maps built from plain song lists.
		if (bun.containsKey("follow_type")) {
			har.put("follow_type", bun.get("follow_type"));
			har.put("follow_nickname", bun.get("follow_nickname"));
			har.put("follow_userid", bun.get("follow_userid"));
			har.put("follow_desc", bun.get("follow_desc"));
			har.put("follow_create_time", bun.get("follow_create_time"));
		}

		return har;
	}

	/**
	 * Parses a JSON array of user objects into one Bundle with a child per element; a malformed
	 * array, a non-object element or a required field missing in parseUserJsonToBundle throws
	 * JSONException, and no partial result is returned.
	 */
	public static Bundle userListJsonToBundle(String userListJson) throws JSONException {
		Bundle bundle = new Bundle();

		JSONArray jsonArray = new JSONArray(userListJson);

		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			JSONObject myJsonObject = jsonArray.getJSONObject(i);
			Bundle bundle2 = new Bundle();
			parseUserJsonToBundle(myJsonObject, bundle2);
			bundle.putBundle("" + i, bundle2);
		}

		return bundle;
	}

	/**
	 * @return Bundle
	 */
	public static Bundle checkInUserListJsonToBundle(String userListJson) throws JSONException {
		// Each element wraps the user under "kuser" and carries the day's check-in order and date
		// beside it; the group check-in count and role come from inside the user object.
		Bundle bundle = new Bundle();

		JSONArray jsonArray = new JSONArray(userListJson);

		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			JSONObject myJsonObject = jsonArray.getJSONObject(i);
			JSONObject userObj = myJsonObject.getJSONObject("kuser");
			// optInt and optString fall back to 0 and the empty string, so absent check-in fields
			// still produce the four non-null keys that userBundleToList copies.
			int checkInOrder = myJsonObject.optInt("todayOrder");
			int totalCheckinCount = userObj.optInt("kGroupCheckInDays");
			int kGroupRole = userObj.optInt("kGroupRole");
			String date = myJsonObject.optString("dateString");

			Bundle bundle2 = new Bundle();

			bundle2.putString("checkin_date", date);
			bundle2.putInt("checkin_times", totalCheckinCount);
			bundle2.putInt("checkin_order", checkInOrder);
			bundle2.putInt("kgroup_role", kGroupRole);

			// parseUserJsonToBundle writes only user keys, none of them a check-in key, so the
			// values put above survive whichever step runs first.
			parseUserJsonToBundle(userObj, bundle2);

			bundle.putBundle("" + i, bundle2);
		}

		return bundle;
	}

	/**
	 * Fills the given Bundle with one user's fields; getString and getInt throw JSONException when
	 * a field is missing, so every field except level and the three ban fields is required.
	 */
	public static void parseUserJsonToBundle(JSONObject jsonObject,
			Bundle fbBundle) throws JSONException {
		String userId = jsonObject.getString("userId");
		fbBundle.putString("userId", userId);

		String nickname = jsonObject.getString("nickname");

		// The nickname falls back to username when it is empty or the text "null" in any case.
		// Example: {"nickname": "", "username": "amy"} stores nickname "amy".
		if (nickname == null || nickname.equals("")
				|| nickname.equalsIgnoreCase("null")) {
			nickname = jsonObject.getString("username");
		} else {
			// replaceAll takes a regex: the first call removes each newline followed by a carriage
			// return, the second every remaining newline, and a lone carriage return stays.
			// Example: " Li\nLei " becomes "LiLei".
			nickname = nickname.trim().replaceAll("\n\r", "").replaceAll("\n", "");
		}

		fbBundle.putString("nickname", nickname);
		fbBundle.putString("username", jsonObject.getString("username"));
		fbBundle.putString("avatar", jsonObject.getString("avatar"));
		fbBundle.putString("sex", jsonObject.getString("sex"));
		fbBundle.putString("city", jsonObject.getString("city"));
		fbBundle.putString("intro", jsonObject.getString("intro"));
		fbBundle.putString("isFollowed", jsonObject.getString("isFollowed"));
		int levelScore = jsonObject.getInt("levelScore");
		fbBundle.putInt("levelScore", levelScore);

		fbBundle.putString("charmScore", jsonObject.getString("charmScore"));
		fbBundle.putString("kbBalance", jsonObject.getString("kbBalance"));
		fbBundle.putString("checkInDays", jsonObject.getString("checkInDays"));
		fbBundle.putString("remarkName", jsonObject.getString("remarkName"));
		fbBundle.putString("vip", jsonObject.getString("vip"));
		fbBundle.putString("vipInfo", jsonObject.getString("vipInfo"));
		fbBundle.putInt("payed", jsonObject.getInt("payed"));
		// level is optional: if getString throws, the stored value stays "0".
		String level = "0";
		try {
			level = jsonObject.getString("level");
		} catch (Exception e) {

		}
		fbBundle.putString("level", level);

		// The ban fields default to 0 and are stored as strings, so a user JSON without them still
		// yields "0" for each.
		int isUserBanned = jsonObject.optInt("isUserBanned", 0);
		int banTimes = jsonObject.optInt("banTimes", 0);
		int banTimeOver = jsonObject.optInt("banTimeOver", 0);

		fbBundle.putString("isUserBanned", "" + isUserBanned);
		fbBundle.putString("banTimes", "" + banTimes);
		fbBundle.putString("banTimeOver", "" + banTimeOver);
	}

	/**
	 * Each element holds a message with its author under "kuser". The author fields are parsed as
	 * in parseUserJsonToBundle except that no ban fields are written, and the message's required
	 * id, kgroup, type, typeDesc and content are added.
	 */
	public static Bundle groupMessageListJsonToBundle(String groupMessageJson) throws JSONException {
		Bundle bundle = new Bundle();

		JSONArray jsonArray = new JSONArray(groupMessageJson);

		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			JSONObject tempJsonObject = jsonArray.getJSONObject(i);
			JSONObject myJsonObject = tempJsonObject.getJSONObject("kuser");

			Bundle bundle2 = new Bundle();

			String userId = myJsonObject.getString("userId");
			bundle2.putString("userId", userId);

			String nickname = myJsonObject.getString("nickname");

			if (nickname == null || nickname.equals("")
					|| nickname.equalsIgnoreCase("null")) {
				nickname = myJsonObject.getString("username");
			} else {
				nickname = nickname.trim().replaceAll("\n\r", "").replaceAll("\n", "");
			}

			bundle2.putString("nickname", nickname);
			bundle2.putString("username", myJsonObject.getString("username"));
			bundle2.putString("avatar", myJsonObject.getString("avatar"));
			bundle2.putString("sex", myJsonObject.getString("sex"));
			bundle2.putString("city", myJsonObject.getString("city"));
			bundle2.putString("intro", myJsonObject.getString("intro"));
			bundle2.putString("isFollowed", myJsonObject.getString("isFollowed"));
			int levelScore = myJsonObject.getInt("levelScore");
			bundle2.putInt("levelScore", levelScore);

			bundle2.putString("charmScore", myJsonObject.getString("charmScore"));
			bundle2.putString("kbBalance", myJsonObject.getString("kbBalance"));
			bundle2.putString("checkInDays", myJsonObject.getString("checkInDays"));
			bundle2.putString("remarkName", myJsonObject.getString("remarkName"));
			bundle2.putString("vip", myJsonObject.getString("vip"));
			bundle2.putString("vipInfo", myJsonObject.getString("vipInfo"));
			bundle2.putInt("payed", myJsonObject.getInt("payed"));

			String level = "0";
			try {
				level = myJsonObject.getString("level");
			} catch (Exception e) {

			}
			bundle2.putString("level", level);

			// group message info
			long createTime = tempJsonObject.getLong("createTime");
			// Date takes milliseconds, so the seconds from the JSON are multiplied by 1000 in long
			// arithmetic; for example, 1,500,000,000 becomes 1,500,000,000,000.
			Date dat = new Date(createTime * 1000L);

			try {
				DateFormatter df0 = new DateFormatter("## HH:mm",
						"yy-MM-dd HH:mm:dd");
				String str_dat = df0.format(dat);
				// Only results longer than eight characters are cut, keeping the five characters
				// at indexes 3 through 7; a result of eight or fewer characters is stored whole.
				// If the formatter throws, the exception is swallowed and createTime is left out
				// of the child.
				if (str_dat.length() > 8) {
					str_dat = str_dat.substring(3, 8);
				}
				bundle2.putString("createTime", str_dat);
			} catch (Exception e) {

			}

			// int
			bundle2.putInt("id", tempJsonObject.getInt("id"));

			// int
			bundle2.putInt("kgroup", tempJsonObject.getInt("kgroup"));

			// int
			bundle2.putInt("type", tempJsonObject.getInt("type"));

			// string
			bundle2.putString("typeDesc", tempJsonObject.getString("typeDesc"));

			// string
			bundle2.putString("content", tempJsonObject.getString("content"));

			// Keys follow the array index, and each element either succeeds or aborts the whole
			// call, so the keys never have gaps.
			bundle.putBundle("" + i, bundle2);
		}

		return bundle;
	}

	/**
	 * Reads children from groupMessageListJsonToBundle until the first missing index; besides the
	 * user fields it copies the message's kgroup, type, typeDesc, content and id, with id, kgroup
	 * and type as Integer.
	 */
	public static ArrayList<HashMap<String, Object>> groupMessageBundleToList(
			Bundle bundle) {

		ArrayList<HashMap<String, Object>> friendsList = new ArrayList<HashMap<String, Object>>();

		if (bundle == null)
			return friendsList;

		int i = 0;

		while (true) {
			Bundle bun = bundle.getBundle("" + i);

			if (bun == null)
				break;

			HashMap<String, Object> har = new HashMap<String, Object>();
			har.put("nickname", bun.get("nickname"));
			har.put("remarkName", bun.get("remarkName"));
			har.put("username", bun.get("username"));
			har.put("avatar", bun.get("avatar"));
			har.put("sex", bun.get("sex"));
			har.put("city", bun.get("city"));
			har.put("intro", bun.get("intro"));
			har.put("isFollowed", bun.get("isFollowed"));
			har.put("levelScore", bun.get("levelScore"));
			har.put("charmScore", bun.get("charmScore"));
			har.put("kbBalance", bun.get("kbBalance"));
			har.put("checkInDays", bun.get("checkInDays"));
			har.put("remarkName", bun.get("remarkName"));
			har.put("vip", bun.get("vip"));
			har.put("vipInfo", bun.get("vipInfo"));
			har.put("payed", bun.get("payed"));
			har.put("level", bun.get("level"));
			har.put("userId", bun.get("userId"));

			// 可变
			har.put("kgroup", bun.get("kgroup"));
			har.put("type", bun.get("type"));
			har.put("typeDesc", bun.get("typeDesc"));
			har.put("content", bun.get("content"));
			har.put("id", bun.get("id"));

			friendsList.add(har);

			i++;
		}

		return friendsList;
	}

	/**
	 * Parses a JSON array of songs, each through parseJokeJsonToBundle, into children under index
	 * keys; any failing element aborts the call with its exception.
	 */
	public static Bundle jokeListJsonToBundle(String songListJson) throws JSONException {
		Bundle bundle = new Bundle();

		JSONArray jsonArray = new JSONArray(songListJson);

		int size = jsonArray.length();

		for (int i = 0; i < size; i++) {
			JSONObject myJsonObject = jsonArray.getJSONObject(i);

			// Bundle
			Bundle bundle2 = parseJokeJsonToBundle(myJsonObject);

			bundle.putBundle("" + i, bundle2);
		}

		return bundle;
	}

	/**
	 * Flattens one song object into a Bundle: most values become strings, while vip, payed,
	 * xfqStatus, kGroupId, lastCommentAuthorIsVip and lastCommentType stay ints and the two avatar
	 * lists become String arrays. Fields read with getString or getInt are required and throw
	 * JSONException when missing.
	 */
	public static Bundle parseJokeJsonToBundle(JSONObject jsonObject)
			throws JSONException {

		// string
		String userIcon = jsonObject.getString("userIcon");
		// int
		int jokeId = jsonObject.getInt("jokeId");
		// string
		String jokeName = jsonObject.getString("jokeName");
		// string
		String nickName = jsonObject.getString("nickName");

		// An empty nickName falls back to userName; unlike parseUserJsonToBundle, the text "null"
		// is kept as it is.
		if (nickName == null || nickName.equals("")) {
			nickName = jsonObject.getString("userName");
		} else {
			nickName = nickName.trim().replaceAll("\n\r", "").replaceAll("\n", "");
		}

		// A non-empty remarkName replaces the display nickName, even one just taken from userName;
		// optString yields "" when the key is absent, and then the nickname stands.
		String remarkName = jsonObject.optString("remarkName");

		if (remarkName != null && !remarkName.equals("")) {
			nickName = remarkName;
		}

		// int
		int commentCount = jsonObject.getInt("commentCount");

		int praiseCount = jsonObject.getInt("praiseCount");

		int listenCount = jsonObject.getInt("listenCount");

		int favCount = jsonObject.getInt("favCount");
		// int
		int isDonate = jsonObject.getInt("isDonate");
		// int
		int color = jsonObject.getInt("color");
		// int
		int vip = jsonObject.getInt("vip");
		// string
		String vipInfo = jsonObject.getString("vipInfo");

		int payed = jsonObject.getInt("payed");

		// level and userId are optional: a missing or non-integer value leaves 0 and -1.
		int level = 0;
		try {
			level = jsonObject.getInt("level");
		} catch (Exception e) {

		}

		int userId = -1;

		try {
			userId = jsonObject.getInt("userId");
		} catch (Exception e) {

		}

		// Only a positive id is kept; 0, a negative id or the -1 default store a null userId.
		// Example: userId 42 gives "42", and userId 0 gives null.
		String userIdStr = null;

		if (userId > 0) {
			userIdStr = "" + userId;
		}

		// string
		String fileUrl = jsonObject.getString("fileUrl");

		// string
		String timeLength = jsonObject.getString("timeLength");

		// string
		String deviceId = jsonObject.getString("deviceId");

		String vDeviceId = jsonObject.getString("vDeviceId");

		// string
		String createTime = jsonObject.getString("createTime");

		String platform = jsonObject.getString("platform");

		// string
		String shareLink = jsonObject.getString("shareLink");

		// string
		String userSex = jsonObject.getString("userSex");

		// createTime must be a decimal number of seconds; a non-numeric string throws
		// NumberFormatException here, which is not caught and leaves the method. If formatting
		// then fails, createTime keeps the raw seconds text.
		Date dat = new Date(Long.parseLong(createTime) * 1000L);

		try {
			DateFormatter df0 = new DateFormatter("## HH:mm",
					"yy-MM-dd HH:mm:dd");
			String str_dat = df0.format(dat);
			if (str_dat.length() > 8) {
				str_dat = str_dat.substring(3, 8);
			}
			createTime = str_dat;
		} catch (Exception e) {

		}

		int world = jsonObject.getInt("world");

		int authorWorld = jsonObject.getInt("authorWorld");

		int xfqCount = jsonObject.getInt("xfqCount");
		int xfqStatus = jsonObject.getInt("xfqStatus");

		int jkxhCount = jsonObject.getInt("jkxhCount");

		int isUserBanned = jsonObject.optInt("isUserBanned", 0);
		int banTimes = jsonObject.optInt("banTimes", 0);
		int banTimeOver = jsonObject.optInt("banTimeOver", 0);

		// These stay null or 0 when the song has no lastComment object; the string ones are later
		// concatenated with "", so a missing comment is stored as the four-character text "null".
		String lastCommentStr = null, lastCommentAuthor = null;
		int lastCommentAuthorIsVip = 0;
		int lastCommentType = 0;

		JSONObject lastComment = jsonObject.optJSONObject("lastComment");
		if (lastComment != null) {
			// Inside a present lastComment, absent fields come back as "" or 0 from optString and
			// optInt.
			lastCommentStr = lastComment.optString("fileUrl");
			lastCommentAuthor = lastComment.optString("nickName");
			lastCommentAuthorIsVip = lastComment.optInt("vip");
			lastCommentType = lastComment.optInt("type");
		}

		// A missing kGroupName becomes "" and a missing kGroupId becomes 0.
		String kGroupName = jsonObject.optString("kGroupName");
		int kGroupId = jsonObject.optInt("kGroupId");

		ArrayList<String> lastXfqUsers = new ArrayList<String>();
		ArrayList<String> lastGiftUsers = new ArrayList<String>();

		// The gift array is optional; its entries are sorted into two lists of at most three
		// avatars each, in array order.
		JSONArray jsonGifts = jsonObject.optJSONArray("lastGifts");

		if (jsonGifts != null) {
			int gsize = jsonGifts.length();

			for (int i = 0; i < gsize; i++) {
				JSONObject gfjo = jsonGifts.getJSONObject(i);

				String avatar = gfjo.optString("fromUserAvatar");
				String itemCode = gfjo.optString("itemCode");

				if (avatar != null && itemCode != null) {
					// An itemCode ending in "xfq", in any case, counts toward the xfq list, and
					// any other code toward the gift list. Example: codes "A_XFQ", "rose",
					// "b_xfq", "lily" give two xfq avatars and two gift avatars.
					if (itemCode.toLowerCase().endsWith("xfq")) {
						if (lastXfqUsers.size() < 3) {
							lastXfqUsers.add(avatar);
						}
					} else {
						if (lastGiftUsers.size() < 3) {
							lastGiftUsers.add(avatar);
						}
					}
				}

				// Once both lists hold three avatars the rest of the array is skipped; if only one
				// list fills, the loop keeps scanning for the other.
				if (lastXfqUsers.size() >= 3 && lastGiftUsers.size() >= 3) {
					break;
				}
			}
		}

		Bundle jokeBundle = new Bundle();
		jokeBundle.putString("jokeId", "" + jokeId);
		jokeBundle.putString("nickName", nickName);
		jokeBundle.putString("remarkName", remarkName);
		jokeBundle.putString("jokeName", jokeName);
		jokeBundle.putString("commentCount", "" + commentCount);
		jokeBundle.putString("praiseCount", "" + praiseCount);
		jokeBundle.putString("listenCount", "" + listenCount);
		jokeBundle.putString("favCount", "" + favCount);
		jokeBundle.putString("isDonate", "" + isDonate);
		jokeBundle.putInt("vip", vip);
		jokeBundle.putString("vipInfo", vipInfo);
		jokeBundle.putInt("payed", payed);
		jokeBundle.putString("userIcon", "" + userIcon);
		jokeBundle.putString("fileUrl", fileUrl);
		jokeBundle.putString("timeLength", timeLength);
		jokeBundle.putString("createTime", createTime);
		jokeBundle.putString("deviceId", deviceId);
		jokeBundle.putString("vDeviceId", vDeviceId);
		jokeBundle.putString("shareLink", shareLink);
		jokeBundle.putString("userSex", userSex);
		jokeBundle.putString("platform", platform);
		// userIdStr may be null, and putString stores that null, so a later get("userId") yields
		// null.
		jokeBundle.putString("userId", userIdStr);
		jokeBundle.putString("level", "" + level);
		jokeBundle.putString("color", "" + color);
		jokeBundle.putString("world", "" + world);
		jokeBundle.putString("authorWorld", "" + authorWorld);
		jokeBundle.putString("xfqCount", "" + xfqCount);
		jokeBundle.putInt("xfqStatus", xfqStatus);
		jokeBundle.putString("jkxhCount", "" + jkxhCount);

		jokeBundle.putString("isUserBanned", "" + isUserBanned);
		jokeBundle.putString("banTimes", "" + banTimes);
		jokeBundle.putString("banTimeOver", "" + banTimeOver);

		jokeBundle.putString("kGroupName", "" + kGroupName);
		jokeBundle.putInt("kGroupId", kGroupId);
		jokeBundle.putString("lastCommentAuthor", "" + lastCommentAuthor);
		jokeBundle.putInt("lastCommentAuthorIsVip", lastCommentAuthorIsVip);
		jokeBundle.putInt("lastCommentType", lastCommentType);
		jokeBundle.putString("lastCommentStr", "" + lastCommentStr);

		// The arrays are sized to the lists, so toArray fills them in place and the stored arrays
		// hold exactly the collected avatars.
		String xfqUsers[] = new String[lastXfqUsers.size()];
		String gftUsers[] = new String[lastGiftUsers.size()];

		jokeBundle.putStringArray("lastXfqUsers", lastXfqUsers.toArray(xfqUsers));
		jokeBundle.putStringArray("lastGiftUsers", lastGiftUsers.toArray(gftUsers));

		return jokeBundle;
	}

	/**
	 * Builds the feed Bundle read by multiTypeBundleToList. Each usable message becomes a child
	 * holding type-specific data plus follow_type (an int), follow_nickname, follow_userid,
	 * follow_desc and, when formatting succeeds, follow_create_time.
	 */
	public static Bundle followNewsJsonToBundle(JSONArray messageJsonArray) throws JSONException {

		Bundle bundle = new Bundle();

		int size = messageJsonArray.length();

		// index counts only the messages that produced a child, separate from i, so keys stay
		// contiguous when entries are skipped. Example: types 1, 2, 3 give children "0" (the song)
		// and "1" (the photo), because type 2 matches no case.
		int index = 0;

		for (int i = 0; i < size; i++) {
			JSONObject jsnobj = messageJsonArray.getJSONObject(i);

			if (jsnobj == null) {
				continue;
			}

			JSONObject data = jsnobj.optJSONObject("data");
			// A message whose data object is missing or has no fields is skipped before its type
			// is looked at.
			if (data == null || data.names() == null || data.names().length() == 0) {
				continue;
			}

			// type, nickname, userId and createTime are optional and default to 0, "", 0 and 0.
			int messageType = jsnobj.optInt("type");
			String nickname = jsnobj.optString("nickname");
			int userId = jsnobj.optInt("userId");
			long createTime = jsnobj.optLong("createTime");

			Bundle bun = null;
			String desc = null;

			switch (messageType) {
			// type 1, 5 歌曲分享, 喜欢歌曲, 数据一样, 但显示文字差别
			case 1:
			case 5:
				// A song that fails to parse is logged and leaves bun null, so that message is
				// dropped instead of aborting the feed; desc is set only after parsing succeeds.
				try {
					bun = DataProcess.parseJokeJsonToBundle(data);
					if (messageType == 1) {
						desc = "唱了一首歌";
					} else {
						desc = "喜欢了歌曲";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3: // 分享照片
				try {
					desc = "分享了照片";
					bun = new Bundle();
					// The photo's userId is written as follow_userid here, but the message's
					// userId is written to the same key below and replaces it.
					int sharePhotoUserId = data.optInt("userId");
					String photoUrl = data.optString("photoUrl");
					bun.putString("photoUrl", "" + photoUrl);
					bun.putString("follow_userid", "" + sharePhotoUserId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6: // 加入家族, type=6
			case 7: // 创建家族
				try {
					if (messageType == 6) {
						desc = "加入了家族";
					} else {
						desc = "创建了家族";
					}
					// Group fields are stored as strings; a missing id is stored as "0" and
					// missing text fields as "".
					bun = new Bundle();
					String name = data.optString("name");
					int id = data.optInt("id");
					String imageurl = data.optString("imageUrl");
					String world = data.optString("worldName");
					bun.putString("name", "" + name);
					bun.putString("id", "" + id);
					bun.putString("imageUrl", "" + imageurl);
					bun.putString("worldName", "" + world);

					if (messageType == 6) {
						desc = "加入了家族";
					} else {
						desc = "创建了家族";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Other types leave bun null and add no child.
			default:
				break;
			}

			if (bun != null) {

				bun.putInt("follow_type", messageType);
				bun.putString("follow_nickname", nickname);
				bun.putString("follow_userid", "" + userId);
				bun.putString("follow_desc", desc);

				// A createTime of 0, the default when absent, gives the epoch.
				Date date = new Date(createTime * 1000L);

				try {
					DateFormatter df0 = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd");
					String showDate = df0.format(date);
					// Results longer than eight characters keep indexes 3 to 7; a formatter
					// failure is swallowed and leaves follow_create_time out of the child.
					if (showDate.length() > 8) {
						showDate = showDate.substring(3, 8);
					}

					bun.putString("follow_create_time", showDate);
				} catch (Exception e) {

				}

				bundle.putBundle("" + index, bun);
				index += 1;
			}
		}

		return bundle;
	}

	/**
	 * hash list
	 */
	public static ArrayList<HashMap<String, Object>> kgroupBundleToList(
			Bundle bundle) {

		// Reads group children from kgroupJsonToBundle until the first missing index and copies
		// the listed fields; createBy and id come back as Long, and the counts, levelScore and
		// level as Integer.
		ArrayList<HashMap<String, Object>> friendsList = new ArrayList<HashMap<String, Object>>();

		if (bundle == null)
			return friendsList;

		int i = 0;

		while (true) {
			Bundle bun = bundle.getBundle("" + i);

			if (bun == null)
				break;

			HashMap<String, Object> har = new HashMap<String, Object>();

			har.put("createByName", bun.get("createByName"));
			har.put("desc", bun.get("desc"));
			har.put("notice", bun.get("notice"));
			har.put("createBy", bun.get("createBy"));
			har.put("createByAvatar", bun.get("createByAvatar"));
			har.put("memberCount", bun.get("memberCount"));
			har.put("maxMemberCount", bun.get("maxMemberCount"));
			har.put("levelScore", bun.get("levelScore"));
			har.put("level", bun.get("level"));
			har.put("imageUrl", bun.get("imageUrl"));
			har.put("name", bun.get("name"));
			har.put("id", bun.get("id"));
			har.put("checkinCount", bun.get("checkinCount"));
			har.put("checkinPercent", bun.get("checkinPercent"));

			friendsList.add(har);

			i++;
		}

		return friendsList;
	}

	/**
	 * Builds one child per group object under contiguous index keys; createBy, memberCount,
	 * maxMemberCount, level, imageUrl, name and id are required and throw JSONException when
	 * missing, while the others default to "" or 0.
	 */
	public static Bundle kgroupJsonToBundle(JSONArray kgroupJsonArray) throws JSONException {

		Bundle jokeListBundle = new Bundle();

		int size = kgroupJsonArray.length();

		int index = 0;

		for (int i = 0; i < size; i++) {
			JSONObject myJsonObject = kgroupJsonArray.getJSONObject(i);
			Bundle jokeBundle = new Bundle();

			// index advances only when a child is stored, keeping the keys gapless for
			// kgroupBundleToList.
			if (myJsonObject != null) {

				String createByName = myJsonObject.optString("createByName");
				String createByAvatar = myJsonObject.optString("createByAvatar");
				long createTime = myJsonObject.optLong("createTime");
				String desc = myJsonObject.optString("desc");
				String notice = myJsonObject.optString("notice");
				long createBy = myJsonObject.getLong("createBy");
				int memberCount = myJsonObject.getInt("memberCount");
				int maxMemberCount = myJsonObject.getInt("maxMemberCount");
				int level = myJsonObject.getInt("level");
				String imageUrl = myJsonObject.getString("imageUrl");
				String name = myJsonObject.getString("name");
				int levelScore = myJsonObject.optInt("levelScore");
				int checkinCount = myJsonObject.optInt("checkinCount");
				String checkinPercent = myJsonObject.optString("checkinPercent");
				long id = myJsonObject.getLong("id");

				// 转一下日期
				Date dat = new Date(createTime * 1000L);
				// createTime defaults to 0 when missing; the formatted text is cut to indexes 3 to
				// 7 when longer than eight characters, and a formatter failure leaves createTime
				// out.
				try {
					DateFormatter df0 = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd");
					String str_dat = df0.format(dat);
					if (str_dat.length() > 8) {
						str_dat = str_dat.substring(3, 8);
					}
					jokeBundle.putString("createTime", str_dat);
				} catch (Exception e) {

				}
				jokeBundle.putString("createByName", createByName);
				jokeBundle.putString("createByAvatar", createByAvatar);
				jokeBundle.putString("desc", desc);
				jokeBundle.putString("notice", notice);
				jokeBundle.putLong("createBy", createBy);
				jokeBundle.putInt("memberCount", memberCount);
				jokeBundle.putInt("maxMemberCount", maxMemberCount);
				jokeBundle.putInt("levelScore", levelScore);
				jokeBundle.putInt("level", level);
				jokeBundle.putString("imageUrl", imageUrl);
				jokeBundle.putInt("checkinCount", checkinCount);
				jokeBundle.putString("checkinPercent", checkinPercent);
				jokeBundle.putString("name", name);
				jokeBundle.putLong("id", id);

				jokeListBundle.putBundle("" + index, jokeBundle);
				index += 1;
			}
		}

		return jokeListBundle;
	}

}
