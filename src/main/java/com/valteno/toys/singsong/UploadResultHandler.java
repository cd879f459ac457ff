/*
 * Receives a page of replies from a background load and merges it into the activity's reply list
 * and list view. Each reply arrives as a nested Bundle keyed "0", "1" and onward in the message
 * data, and is copied into a HashMap numbered with a running FLOOR count. The last reply's id
 * becomes the activity's pageIndex, which LoadPageTask passes to queryReplies for the next page. A
 * refresh resets the counters, replaces the list, adds a load-more footer once and installs a new
 * CommentAdapter; a later page appends and notifies the adapter instead. Whatever the outcome, the
 * progress dialog closes and the refresh time is updated.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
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

final class UploadResultHandler extends Handler {
	final CommentViewActivity activity;
	private final boolean refresh;
	private final ProgressDialog progressDialog;

	UploadResultHandler(CommentViewActivity activityPara, boolean refreshPara, ProgressDialog progressDialogPara){
		activity = activityPara;
		refresh = refreshPara;
		progressDialog = progressDialogPara;
	}

	@Override
	public final void handleMessage(Message msg){
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		// Result codes: 1 means data was loaded, 2 means there are no comments, and anything else
		// is a failure.
		if (msg.what == 1){
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.toast_upload_data_completed), Toast.LENGTH_LONG).show();
			if (refresh)
			{
				// A refresh restarts the floor numbering and the cursor before the new replies are
				// counted.
				activity.pageIndex = 0;
				activity.totalCount = 0;

			}
			Bundle bundle = msg.getData();
			if (bundle != null){
				int i = 0;
				// Nested bundles are read under keys "0", "1" and so on until the first missing
				// key, so a gap in the keys ends the page early.
				while (true){
					Bundle bn = bundle.getBundle(i + "");
					if (bn == null)
						break;

					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("replyId", bn.get("replyId"));
					hashMap.put("jokeId", bn.get("jokeId"));
					hashMap.put("type", bn.get("type"));
					hashMap.put("content", bn.get("content"));
					hashMap.put("fileUrl", bn.get("fileUrl"));
					hashMap.put("userId", bn.get("userId"));
					hashMap.put("deviceId", bn.get("deviceId"));
					hashMap.put("createTime", bn.get("createTime"));

					hashMap.put("userName", bn.get("userName"));
					hashMap.put("nickName", bn.get("nickName"));
					hashMap.put("userSex", bn.get("userSex"));
					hashMap.put("userIcon", bn.get("userIcon"));
					hashMap.put("shareLink", bn.get("shareLink"));
					// Every reply starts with status "play".
					hashMap.put("status", "play");
					hashMap.put("userId", bn.get("userId"));
					// FLOOR is the count after the increment. Starting from totalCount 0, three
					// replies get "1", "2" and "3", and a following page continues at "4".
					activity.totalCount++;
					hashMap.put("FLOOR", activity.totalCount+"");
					hashMap.put("isDonate", bn.get("isDonate"));
					hashMap.put("vip", bn.get("vip"));
					hashMap.put("vipInfo", bn.get("vipInfo"));
					hashMap.put("payed", bn.get("payed"));
					hashMap.put("level", bn.get("level"));
					hashMap.put("color", bn.get("color"));
					hashMap.put("world", bn.get("world"));
					hashMap.put("replyCount", bn.get("replyCount"));

					data.add(hashMap);
					// The cursor becomes the id of the last reply read. replyId must parse as an
					// int, or this line throws.
					activity.pageIndex = Integer.parseInt(bn.get("replyId").toString());
					i++;
				}

				// An empty page changes neither the list nor the adapter.
				if (data.size() > 0){
					if (refresh){
						activity.replyList.clear();
						for (int j = 0; j < data.size(); j++)
							activity.replyList.add(data.get(j));
						try
						{
							// The footer count check keeps repeated refreshes from adding a second
							// load-more footer.
							boolean hasAdded = ((ListView)activity.replyListView.e()).getFooterViewsCount() > 0;
							if (!hasAdded){
								LayoutInflater inflater = (LayoutInflater)activity.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View loadMoreView = inflater.inflate(R.layout.listfooter, null, false);
								((ListView)activity.replyListView.e()).addFooterView(loadMoreView);
								// Tapping the footer reloads replies through this handler's
								// activity.
								loadMoreView.setOnClickListener(new FooterClickListener(this));
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// The adapter is set after the footer is added, because older ListView
						// versions accept footers only before setAdapter.
						activity.replyAdapter = new CommentAdapter(activity.activityContext, activity.replyList, 0);
						((ListView)activity.replyListView.e()).setAdapter(activity.replyAdapter);
					}
					else{
						for (int k = 0; k < data.size(); k++)
							activity.replyList.add(data.get(k));
						// Appending keeps the current adapter and only tells it that the data
						// changed.
						activity.replyAdapter.notifyDataSetChanged();
					}

				}

			}
			else
			{
				activity.replyAdapter = new CommentAdapter(activity.activityContext, activity.replyList, 0);
				((ListView)activity.replyListView.e()).setAdapter(activity.replyAdapter);
			}
		}
		else if (msg.what==2){
			// Code 2 shows the no-comment toast and leaves the list unchanged.
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.no_comment), Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.toast_upload_data_fail), Toast.LENGTH_LONG).show();			
		}

		progressDialog.cancel();
		activity.replyListView.c();
		// updateRefreshTime receives the pull-to-refresh view after every result, whether it
		// succeeded or failed.
		activity.updateRefreshTime(activity.replyListView);
	}
}
