/*
 * Runs when a fetch message arrives and turns the JSON in activity.responseText into row maps in
 * activity.dataList. A message with what == 1 means the fetch succeeded, and the body must then
 * hold code and msg, plus a data array when code is "OK". A non-empty page rebuilds the
 * ConsumeRecordAdapter and advances or resets initialPage. For fromWhere 2 or 3 it also stores the
 * first row's id in the loginUser preferences. The pull-to-refresh state is closed and the
 * progress dialog cancelled whatever the outcome.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valteno.toys.feed.ConsumeRecordAdapter;

final class ConsumeListLoadHandler extends Handler {

	final MyConsumeListActivity activity;
	
	/**
	 * True for a pull-to-refresh, which replaces the list and resets the page counter; false when
	 * the next page is appended.
	 */
	private final boolean isRefresh;

	private final ProgressDialog dialog;	

	ConsumeListLoadHandler(MyConsumeListActivity activity, boolean isRefresh, ProgressDialog dialog) {
		this.activity = activity;
		this.isRefresh = isRefresh;
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {

				// A JSON error below, such as a missing field, is caught at the bottom and only
				// printed. Rows added before the error stay in dataList.
				JSONObject jsonnode = new JSONObject(activity.responseText);
				String code = jsonnode.getString("code");		
				String msgStr = jsonnode.getString("msg");
				if("OK".equals(code)){			
					// The server's msg is shown on success as well as on failure.
					Toast.makeText(activity.self, msgStr,
							Toast.LENGTH_SHORT).show();		
				
					String data = jsonnode.getString("data");
					JSONArray messageArray = new JSONArray(data);
					// An empty page changes nothing: the list, adapter and page counter all stay
					// as they were.
					if(messageArray.length() > 0){
						if(isRefresh){
							// A refresh replaces the rows; otherwise the new rows are appended
							// after the pages already loaded.
							activity.dataList.clear();
						}
						for (int i=0; i < messageArray.length(); i++) {
							JSONObject jsonTmp = messageArray.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();			

							// Every value is stored as a String, so readers such as the item click
							// listener parse numbers back with Integer.parseInt.
							map.put("fromUserId", ""+jsonTmp.getInt("fromUserId"));
							map.put("after_balance", ""+jsonTmp.getInt("after_balance"));
							map.put("itemImageUrl", ""+jsonTmp.getString("itemImageUrl"));
							map.put("fromUserName", ""+jsonTmp.getString("fromUserName"));
							map.put("itemDesc", ""+jsonTmp.getString("itemDesc"));
							map.put("price", ""+jsonTmp.getInt("price"));
							map.put("createTime", ""+jsonTmp.getLong("createTime")); //这是一个timestamp of long类型！	
							map.put("toUserNickName", ""+jsonTmp.getString("toUserNickName"));
							map.put("toUserId", ""+jsonTmp.getInt("toUserId"));
							map.put("itemCode", ""+jsonTmp.getString("itemCode"));						
							map.put("cost", ""+jsonTmp.getInt("cost"));
							map.put("transType", ""+jsonTmp.getInt("transType"));
							map.put("fromNickName", ""+jsonTmp.getString("fromNickName"));
							map.put("itemName", ""+jsonTmp.getString("itemName"));
							map.put("id", ""+jsonTmp.getInt("id"));
							map.put("before_balance", ""+jsonTmp.getInt("before_balance"));
							map.put("quantity", ""+jsonTmp.getInt("quantity"));

							activity.dataList.add(map);				
						}
						
						int count = 0;
						try{
							count = activity.listView.getFooterViewsCount();
							// The footer count check keeps the footer from being added again on
							// later pages.
							if(count <= 0){
								activity.listView.addFooterView(activity.footerView);
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}						
									
						//不同activity要定义自己的adapter
						activity.adapter = new ConsumeRecordAdapter(
								activity.self, activity.dataList);
						
						/*必须调用下面方法，否则上面的addFootView不会在已经点击moreButton时起作用*/
						activity.listView.setListAdapter(activity.adapter);
						
						if(!isRefresh){
							// initialPage is the last page loaded, and the load runnable requests
							// initialPage+1 next. For example, with initialPage 2, page 3 is
							// fetched and initialPage becomes 3.
							activity.initialPage++;
						}
						else{
							activity.initialPage = 1;
						}
						
						int fromWherePoster = activity.fromWhere;
						// Saves the id of the list's first row under a key chosen by fromWhere:
						// maxIdGiftSy for 2, maxIdGiftZs for 3, and nothing for any other value.
						if(fromWherePoster == 2){
							SharedPreferences pref = activity.getSharedPreferences("loginUser", 0);
							SharedPreferences.Editor editor = pref.edit();
							editor.putInt("maxIdGiftSy",
									Integer.valueOf(activity.dataList.get(0).get("id").toString()));
							editor.commit();
						}
						else if(fromWherePoster == 3){
							SharedPreferences pref = activity.getSharedPreferences("loginUser", 0);
							SharedPreferences.Editor editor = pref.edit();
							editor.putInt("maxIdGiftZs",
									Integer.valueOf(activity.dataList.get(0).get("id").toString()));
							editor.commit();
						}
					}
				}
				else{
					Toast.makeText(activity.self, msgStr,
							Toast.LENGTH_SHORT).show();
				}		

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			// Any what other than 1 only shows the upload-fail toast; the list is not touched.
			Toast.makeText(activity.self, activity.getResources().getText(R.string.toast_upload_data_fail),
					Toast.LENGTH_SHORT).show();
		}
		
		// Reached on every path through the method, so the refresh header is completed and the
		// dialog closed after success, server error or failure alike.
		activity.listView.onRefreshComplete();
		this.dialog.cancel();
	}

}
