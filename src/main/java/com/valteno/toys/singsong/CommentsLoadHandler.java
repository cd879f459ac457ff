/*
 * Main-thread handler that applies one page of loaded comments to the comment list. A message with
 * what 1 carries per-comment bundles keyed "0", "1" and so on; each is copied into a row map that
 * either replaces the activity's dataList (autoRefresh, which also sets up footer, header and a
 * fresh adapter) or is appended to it. It then stores the newest replyId in preferences and
 * updates the page counter state. Other codes show a no-comment or failure toast, and the progress
 * dialog is cancelled in every case.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.valteno.toys.feed.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class CommentsLoadHandler extends Handler
	{
		final CommentsMeRecievedViewActivity activity;
		private final boolean autoRefresh;
		private final ProgressDialog dialog;
		
		CommentsLoadHandler(CommentsMeRecievedViewActivity activity, boolean autoRefresh, ProgressDialog dialog)
		{
			this.activity = activity;
			this.autoRefresh = autoRefresh;
			this.dialog = dialog;
		}
		
		@Override
		public final void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				Toast.makeText(activity.activity,
						activity.getResources().getText(R.string.toast_upload_data_completed),
						Toast.LENGTH_LONG).show();

				ArrayList<HashMap<String, Object>> ds = new ArrayList<HashMap<String, Object>>();
				Bundle data = msg.getData();
				if (data != null)
				{
					// Reads bundles "0", "1", ... until the first missing key; a gap stops the
					// loop, so entries after it are dropped.
					for (int j = 0; j >= 0; j++)
					{

						Bundle e = data.getBundle("" + j);
						if (e == null)
							break;

						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("replyId", e.get("replyId"));
						map.put("jokeId", e.get("jokeId"));
						map.put("type", e.get("type"));
						map.put("content", e.get("content"));
						map.put("fileUrl", e.get("fileUrl"));
						map.put("userId", e.get("userId"));
						map.put("deviceId", e.get("deviceId"));
						map.put("createTime", e.get("createTime"));
						map.put("userName", e.get("userName"));
						map.put("userSex", e.get("userSex"));
						map.put("userIcon", e.get("userIcon"));
						map.put("jokeName", e.get("jokeName"));
						map.put("nickName", e.get("nickName"));
						map.put("userId", e.get("userId"));
						map.put("isDonate", e.get("isDonate"));
						// Every row starts as "play"; CommentsPlayTask switches the current row to
						// "pause" and its completion listener switches it back.
						map.put("status", "play");
						map.put("world", e.get("world"));
						map.put("id", e.get("replyId"));

						ds.add(map);
					}
			                        if(ds.size()>=0){
			                        	ListView listView = (ListView)activity.findViewById(R.id.comment_list);
			                        	if(autoRefresh){
			                        		
			                        	activity.dataList.clear();
			                        	for(int i=0; i < ds.size();i++){
			                        		activity.dataList.add((HashMap<String, Object>)ds.get(i));
			                        	}
			                        	
										try {
											// The footer count keeps footer and header from being
											// added again when the list is refreshed more than
											// once; the header is added only together with the
											// footer.
											if (listView.getFooterViewsCount() <= 0) { 
												LayoutInflater inflater = (LayoutInflater) activity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												View footer = inflater.inflate(R.layout.listfooter, null, false);
												listView.addFooterView(footer); 
												listView.addHeaderView(activity.headerView); 
												footer.setOnClickListener(new LoadMoreClickListener(this));
											} 
										} catch (Exception e1) {
											 e1.printStackTrace();
										} 
			                        	// A new adapter is built on each refresh; the append
			                        	// branch below calls notifyDataSetChanged on
			                        	// activity.adapter, so a refresh must have created it
			                        	// first.
			                        	activity.adapter = new CommentAdapter(activity.activity, activity.dataList, 1);
			                        	listView.setAdapter(activity.adapter);
			                        	}else{
			                        		for(int i=0; i< ds.size();i++){
			                        			activity.dataList.add( (HashMap<String, Object>)ds.get(i));
			                        		}
			                        		activity.adapter.notifyDataSetChanged();
			                        	}
			                        	
			                        	
			                        	if(ds.size()>0){
				                            SharedPreferences loginPre = activity.getSharedPreferences("loginUser", 0);
											SharedPreferences.Editor sharedata = loginPre.edit();
											// The first row's replyId, parsed from its string
											// form, is saved as maxIdComment in the loginUser
											// preferences; a non-numeric id would throw here.
											sharedata.putInt("maxIdComment", Integer.valueOf( ds.get(0).get("replyId").toString()));
											sharedata.commit();
			                        	}
							
					}
					
				}
				// state counts loaded pages: a refresh resets it to 1 and each load-more adds one,
				// so one footer tap after a refresh gives 2. CommentsLoadRunnable requests state+1
				// for load-more.
				if(!autoRefresh)
				activity.state ++;
				else
					activity.state = 1;
			}
			else
			{
				// what 2 means no comments; any other code, including an untouched 0, is reported
				// as a failure.
				if(msg.what == 2)
					Toast.makeText(activity.activity,
							activity.getResources().getText(R.string.no_comment),
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(activity.activity,
						activity.getResources().getText(R.string.toast_upload_data_fail),
						Toast.LENGTH_LONG).show();
			}
			dialog.cancel();
		}
	}
