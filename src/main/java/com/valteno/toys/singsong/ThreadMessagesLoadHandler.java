/*
 * Main-thread handler that turns a loaded page of messages into rows of the thread view. When what
 * is 1 it reads numbered sub-bundles from the message data into maps and picks each row's avatar
 * and sex by whether the sender is activity.userId. It then resets or advances activity.page and
 * inserts the rows at the top of activity.messages. A what of 2 means there are no messages, other
 * values are failures, and the progress dialog is cancelled at the end.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ThreadMessagesLoadHandler extends Handler 
{
	final SingleThreadMessageViewActivity activity;
	private final boolean resetPage;
	private final ProgressDialog dialog;
	
	ThreadMessagesLoadHandler(SingleThreadMessageViewActivity a, boolean b, ProgressDialog d) {
		activity = a;
		resetPage = b;
		dialog = d;
	}

	public void handleMessage(Message msg) {
         if(msg.what == 1) {
             Toast.makeText(activity.activity, activity.getResources().getText(R.string.toast_upload_data_completed), Toast.LENGTH_LONG).show();
             
 	        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
 	        Bundle bundle = msg.getData();
 	        if(bundle!=null){
 	        	
 	             int mii =0;
 	             // The loginUser avatar and sex are used for rows whose sender is not
 	             // activity.userId; that user's own rows get activity.userIcon and
 	             // activity.userSex.
 	             SharedPreferences preferences = activity.activity.getSharedPreferences("loginUser", 0);
 	             String icon = preferences.getString("avatar","");
 	             int userSex = 1;
 	             try {
 	             	userSex = Integer.parseInt(preferences.getString("sex","1"));
 	             } catch (NumberFormatException e) {
 	             }
	        	// messages are stored under the keys "0", "1", ... until one is missing
	        	while(true){
	        		// With keys 0, 1 and 2 present, the loop builds three maps and stops when mii
	        		// reaches 3.
	        		Bundle b = bundle.getBundle(""+mii);
	        		if(b==null){
	        			break;
	        		}
	        		
	     	        HashMap map = new HashMap<String,Object>();
	     	        map.put("content",b.getString("content"));
	     	        map.put("isRead",b.getString("isRead"));
	     	        map.put("sender",b.getString("sender"));
	     	        map.put("parent",b.getString("parent"));
	     	        map.put("messageId",b.getString("messageId"));
	     	        map.put("title",b.getString("title"));
	     	        map.put("receiver",b.getString("receiver"));
	     	        map.put("createTime",b.getString("createTime"));
	     	        map.put("updateTime",b.getString("updateTime"));
	     	        
		            // sender is parsed as an int, so a missing or non-numeric sender throws
		            // NumberFormatException, and nothing in this method catches it.
		            if(activity.userId == Integer.parseInt(b.getString("sender"))){
		                map.put("senderIcon",activity.userIcon);
		                map.put("userSex", activity.userSex);
		            }else{
		                map.put("senderIcon",icon);
		                map.put("userSex", userSex);
		            }
	     	        
	        		items.add(map);
	        		mii = mii + 1;
	        	}
 	        }
 	        
 	        // This runs even when the bundle held no messages, so an empty page still advances
 	        // page or clears the list.
 	        if (!resetPage)
 	         	activity.page = activity.page + 1;
 	         else {
 	        	 activity.messages.clear();
 	        	activity.page = 1;
 	         }
 	         
 	        int i = 0;
 	         // Each map is inserted at index 0, which reverses the batch. Bundle entries 0, 1 and
 	         // 2 end up as messages 2, 1 and 0 at the top, above any rows already present.
 	         for(i=0; i<items.size(); i++){
 	        	 HashMap map = items.get(i);
 	             activity.messages.add(0, map);
 	         }
 	         
 	         // Only a reset scrolls to the last row. Posting delays the selection until after the
 	         // adapter change below has been handled.
 	         if(resetPage)
 	        	 activity.messageList.post(new ScrollToBottomTask(this));
 	         activity.adapter.notifyDataSetChanged();
         } else if (msg.what == 2) {
             Toast.makeText(activity.activity, activity.getResources().getText(R.string.no_messages), Toast.LENGTH_LONG).show();
         } else {
             Toast.makeText(activity.activity, activity.getResources().getText(R.string.toast_upload_data_fail), Toast.LENGTH_LONG).show();
         }         
         dialog.cancel();
 	}
}
