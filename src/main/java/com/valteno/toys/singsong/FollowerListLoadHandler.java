/*
 * Turns the JSON array in activity.responseText into row maps for the follower list when a fetch
 * message arrives. A what of 1 means data came back: a non-empty array replaces dataList, rebuilds
 * FollowerAdapter2 with fromWhere and itemCode, and advances or resets initialPage. A what of 2
 * means there are no more pages, and any other value is a failure. The progress dialog is
 * cancelled on every path, but refresh completion is signalled only after a non-empty page is
 * bound.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valteno.toys.feed.FollowerAdapter2;

final class FollowerListLoadHandler extends Handler {

	final MyFollowerListActivity activity;

	private final boolean isRefresh;

	private final ProgressDialog dialog;	

	FollowerListLoadHandler(MyFollowerListActivity activity, boolean isRefresh_, ProgressDialog dialog_) {
		this.activity = activity;
		this.isRefresh = isRefresh_;
		this.dialog = dialog_;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				// The completed toast is shown before parsing, so it appears even if the JSON then
				// fails to parse.
				Toast.makeText(activity.self, activity.getResources().getText(R.string.toast_upload_data_completed),
				Toast.LENGTH_SHORT).show();

				JSONArray messageArray = new JSONArray(activity.responseText);
				if(messageArray.length() > 0){
					// The list is cleared for both refresh and next-page loads, so each non-empty
					// page replaces the rows shown.
					activity.dataList.clear();
					for (int i=0; i < messageArray.length(); i++) {
						JSONObject jsonTmp = messageArray.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();	
						
						map.put("userId", jsonTmp.getString("userId"));	

						String nickName = jsonTmp.getString("nickname");
						// The literal text "null" counts as empty, so a JSON null nickname falls
						// back to the username.
						if(nickName == null || nickName.equals("") || nickName.equalsIgnoreCase("null")){
							nickName = jsonTmp.getString("username");
						}
						else{
							// Trims the name and removes its newline characters.
							nickName = nickName.trim().replaceAll("\n\r", "").replaceAll("\n", "");
						}
						
						map.put("nickname", nickName);

						// Unlike the nickname, remarkName has no fallback; when present it is only
						// trimmed and stripped of newlines.
						String remarkName = jsonTmp.getString("remarkName");
						if(remarkName != null && !remarkName.equals("")){
							remarkName = remarkName.trim().replaceAll("\n\r", "").replaceAll("\n", "");
						}					
						
						map.put("remarkName", remarkName);
						
						map.put("username", jsonTmp.getString("username"));	
						map.put("avatar", jsonTmp.getString("avatar"));
						map.put("sex", jsonTmp.getString("sex"));
						map.put("city", jsonTmp.getString("city"));	
						map.put("intro", jsonTmp.getString("intro"));	
						map.put("isFollowed", jsonTmp.getString("isFollowed"));	
						map.put("vip", jsonTmp.getString("vip"));
						map.put("vipInfo", jsonTmp.getString("vipInfo"));	
						// payed is stored as an Integer while most other fields are Strings, so
						// readers must cast each field to its own type.
						map.put("payed", jsonTmp.getInt("payed"));
						
						
						String userLevel = "0";
						// level and charmScore are optional: if either is missing, getString
						// throws and "0" is stored instead.
						try{
							userLevel = jsonTmp.getString("level");
						}
						catch(Exception e){
							e.printStackTrace();
							userLevel = "0";
						}
						map.put("level", userLevel);															
						
						String userScore = "0";
						try{
							userScore = jsonTmp.getString("charmScore");
						}
						catch(Exception e){
							e.printStackTrace();
							userScore = "0";
						}
						map.put("charmScore", userScore);	
						
						// optInt and optLong return 0 when a ban field is absent, so these three
						// never throw.
						map.put("isUserBanned",jsonTmp.optInt("isUserBanned") );
						map.put("banTimes",jsonTmp.optInt("banTimes"));
						map.put("banTimeOver", jsonTmp.optLong("banTimeOver"));
						activity.dataList.add(map);				
					}
					
					int count = 0;
					try{
						count = activity.listView.getFooterViewsCount();
						// The footer is added only when none is present yet.
						if(count <= 0){
							activity.listView.addFooterView(activity.footerView);
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}		
				
					int fromWhere = activity.fromWhere;
								
					//不同activity要定义自己的adapter
					activity.adapter = new FollowerAdapter2(
							activity.self, activity.dataList, fromWhere, activity.itemCode);
					
					/*必须调用下面方法，否则上面的addFootView不会在已经点击moreButton时起作用*/
					activity.listView.setListAdapter(activity.adapter);
					activity.listView.onRefreshComplete();
					
					if(!isRefresh){
						// For example, with initialPage 1, loading page 2 makes it 2; a refresh
						// sets it back to 1.
						activity.initialPage++;
					}
					else{
						activity.initialPage = 1;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(msg.what == 2){
			//已经到了最后一页
			int showText = R.string.toast_upload_no_more_follower;;
			// fromWhere 2 chooses the follower wording; any other value chooses the following
			// wording.
			if(activity.fromWhere != 2){
				showText = R.string.toast_upload_no_more_following;
			}
			Toast.makeText(activity.self, showText, Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(activity.self, activity.getResources().getText(R.string.toast_upload_data_fail),
					Toast.LENGTH_SHORT).show();
		}
		
		// The dialog is closed for success, last-page and failure outcomes alike.
		this.dialog.cancel();
	}

}
