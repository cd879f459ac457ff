/*
 * Main-thread handler that turns the JSON fetched for the history screen into list rows. When what
 * is 1 it parses activity.response into one map per user and clears or appends to activity.items
 * according to resetPage. It then rebuilds the FollowerAdapter, ends the pull-to-refresh and
 * resets or advances activity.page. A what of 2 means there are no more rows, and any other value
 * is a failure. The progress dialog is cancelled at the end, or earlier when a LIKE reply has no
 * data.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valteno.toys.feed.FollowerAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class HistoryListLoadHandler extends Handler 
{
	final SevralHistoryListActivity activity;
	private final ProgressDialog dialog;
	private final boolean resetPage;
	
	HistoryListLoadHandler(SevralHistoryListActivity a, ProgressDialog d, boolean b) {
		activity = a;
		dialog = d;
		resetPage = b;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try{
				// LIKE lists with an empty storyId, or "0", come wrapped as an
				// object with msg and data fields rather than as a bare array.
				boolean isLikeAndTopSong = activity.storyKind.equals("LIKE") && (activity.storyId == null || activity.storyId.length() ==0 || activity.storyId.equals("0"));
				if (isLikeAndTopSong){
					JSONObject jsonObject = new JSONObject(
							activity.response);
					// The server's msg text is shown as a long toast before the data is checked.
					String msgStr = jsonObject.optString("msg");
					Toast.makeText(activity.activity, msgStr,
							Toast.LENGTH_LONG).show();
					// optString returns an empty string when data is absent, so the length check
					// below catches a missing field as well as an empty one.
					activity.response = jsonObject.optString("data");
					if (activity.response == null || activity.response.length() <= 0) {
						dialog.cancel();
						return;
					}
				}else{
					Toast.makeText(activity.activity,
							activity.getResources().getText(
									R.string.toast_upload_data_completed),
							Toast.LENGTH_SHORT).show();
				}

				// For other kinds the whole response must already be a JSON array; if parsing
				// fails, the outer catch swallows the error and only the dialog closes.
				JSONArray jsonArray = new JSONArray(
						activity.response);
				// An empty array leaves items, the adapter and page untouched, so a reset that
				// returns nothing keeps the old rows.
				if (jsonArray.length() > 0) {
					// Existing rows are cleared on a reset; otherwise the new rows are appended.
					if (resetPage)
						activity.items.clear();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						// LIKE rows carry their own id. When invokeFromHudong is set, the user
						// fields are read from the nested user object instead.
						if (activity.storyKind.equals("LIKE")) {
							map.put("id", item.getString("id"));
							if(activity.invokeFromHudong){
								item = item.getJSONObject("user");
							}
						}
						// getString throws for a missing key, so one absent required field ends
						// the whole batch through the outer catch, and the rows added before it
						// stay in items.
						map.put("userId", item.getString("userId"));
						String nickname = item.getString("nickname");
						// A blank nickname, or the literal text null, falls back to username.
						// Otherwise the nickname is trimmed and "\n\r" pairs and then "\n" are
						// removed, so "a\n\rb\nc" becomes "abc".
						if (nickname!=null && !nickname.equals("") && !nickname.equalsIgnoreCase("null"))
							nickname = nickname.trim().replaceAll("\n\r", "").replaceAll("\n", "");
						else
							nickname = item.getString("username");
						map.put("nickname", nickname);
						map.put("username", item.getString("username"));
						map.put("avatar", item.getString("avatar"));
						map.put("sex", item.getString("sex"));
						map.put("city", item.getString("city"));
						map.put("intro", item.getString("intro"));
						map.put("vip", item.getString("vip"));
						map.put("vipInfo", item.getString("vipInfo"));
						map.put("payed", item.getString("payed"));
						// level and isFollowed are optional; when one is absent, the map simply
						// has no entry for that key.
						try {
							map.put("level",item.getString("level"));
						} catch (Exception e) {
						}
						try {
							map.put("isFollowed",item.getString("isFollowed"));
						} catch (Exception e) {
						}
						map.put("worldId", item.getString("worldId"));
						// A missing charmScore is logged and stored as "0".
						String charmScore = "0";
						try{
							charmScore = item.getString("charmScore");
						}catch(Exception ee){
							ee.printStackTrace();
						}
						map.put("charmScore", charmScore);
						activity.items.add(map);
					}
					
					if(activity.storyKind.equals("LIKE")){
						SharedPreferences preferences = activity.getSharedPreferences("loginUser", 0);
						SharedPreferences.Editor editor = preferences.edit();
						// The id stored as maxIdZan comes from the first row in items. After an
						// appended page this is still the first row of the earliest page, not of
						// the new batch.
						editor.putInt("maxIdZan", Integer.valueOf(activity.items.get(0).get("id").toString()));
						editor.commit();
					}
					
					// The count check adds the footer only once, so later pages do not add a
					// second copy.
					try {
						if (activity.listView.getFooterViewsCount() <= 0)
							activity.listView.addFooterView(activity.footerView);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.adapter = new FollowerAdapter(
							activity.activity, activity.items);
					activity.listView.setListAdapter(activity.adapter);
					activity.listView.onRefreshComplete();
					// page records the last loaded page. An append moves it from, say, 2 to 3 and
					// a reset sets it to 1, which matches the number HistoryPageLoader requested.
					if (!resetPage)
						activity.page = activity.page + 1;
					else
						activity.page = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2) {
			Toast.makeText(
					activity.activity,
					activity.getText(R.string.do_more_result_no_more),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					activity.activity,
					activity.getResources().getText(
							R.string.toast_upload_data_fail),
					Toast.LENGTH_SHORT).show();
		}
		// Every path reaches this line except the early LIKE return, which cancels the dialog
		// itself.
		dialog.cancel();
	}
	
}
