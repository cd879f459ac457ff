/*
 * Handles the result message of a reply fetch on the main thread, where what 1 means replies
 * arrived, 2 means none and any other value is a failure, and each case shows a toast. On success
 * it unpacks bundles keyed "0", "1", ... into maps and numbers them with a running floor count. On
 * a refresh it replaces the activity's reply list and rebuilds the adapter; otherwise it appends
 * rows and notifies the existing adapter. It writes pageIndex and refreshCount on the activity,
 * and ReplyLoaderTask reads pageIndex for the next page.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.feed.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class CommentReplyHandler extends Handler {

	CommentReplyHandler(CommentReplyViewActivity rp, boolean isRefresh, ProgressDialog dg) {
		activity = rp;
		refresh = isRefresh;
		dialog = dg;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.toast_upload_data_completed), Toast.LENGTH_LONG).show();

			// A refresh restarts numbering, so the first reply becomes floor 1; pageIndex is reset
			// here and then overwritten by the loop.
			if (refresh) {
				activity.pageIndex = 0;
				activity.refreshCount = 0;
			}

			ArrayList<HashMap<String, Object>> replyBuffer = new ArrayList<HashMap<String, Object>>();
			Bundle replies_data = msg.getData();
			HashMap<String, Object> item;

			if (replies_data != null) {
				int j = 0;
				// Entries are read under consecutive string keys starting at "0". The loop stops
				// at the first missing key, so a gap hides every later entry.
				Bundle fileBundle = replies_data.getBundle("" + j);
				while (fileBundle != null) {
					item = new HashMap<String, Object>();
					item.put("replyId", fileBundle.get("replyId"));
					item.put("jokeId", fileBundle.get("jokeId"));
					item.put("type", fileBundle.get("type"));
					item.put("content", fileBundle.get("content"));
					item.put("fileUrl", fileBundle.get("fileUrl"));
					item.put("userId", fileBundle.get("userId"));
					item.put("deviceId", fileBundle.get("deviceId"));
					item.put("createTime", fileBundle.get("createTime"));
					item.put("userName", fileBundle.get("userName"));
					item.put("nickName", fileBundle.get("nickName"));
					item.put("userSex", fileBundle.get("userSex"));
					item.put("userIcon", fileBundle.get("userIcon"));
					item.put("shareLink", fileBundle.get("shareLink"));
					item.put("status", "play");

					item.put("userId", fileBundle.get("userId"));
					// Floors carry on across pages: if refreshCount is 20 after the first page,
					// the next page's first reply gets FLOOR "21".
					activity.refreshCount++;
					item.put("FLOOR", activity.refreshCount + "");
					item.put("isDonate", fileBundle.get("isDonate"));

					item.put("vip", fileBundle.get("vip"));
					item.put("vipInfo", fileBundle.get("vipInfo"));
					item.put("payed", fileBundle.get("payed"));

					item.put("level", fileBundle.get("level"));
					item.put("color", fileBundle.get("color"));

					item.put("world", fileBundle.get("world"));
					replyBuffer.add(item);

					// pageIndex ends as the replyId of the last entry, which ReplyLoaderTask sends
					// as the cursor for the next page. A replyId that does not parse as an int
					// throws NumberFormatException here.
					activity.pageIndex = Integer.parseInt(fileBundle.get("replyId").toString());

					j++;
					fileBundle = replies_data.getBundle(j + "");
				}

				// An empty result leaves the list and adapter as they were, even on a refresh.
				if (replyBuffer.size() > 0) {
					if (refresh) {
						activity.replyList.clear();
						for (int m = 0; m < replyBuffer.size(); m++) {
							item = replyBuffer.get(m);
							activity.replyList.add(item);
						}

						try {

							// The footer is added only once, and clicking it loads the next page
							// through ReplyFooterClickListener.
							if (activity.replyListView.getFooterViewsCount() <= 0) {
								LayoutInflater inflater = (LayoutInflater) activity.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View footerView = inflater.inflate(R.layout.listfooter, null, false);
								activity.replyListView.addFooterView(footerView);
								footerView.setOnClickListener(new ReplyFooterClickListener(CommentReplyHandler.this));
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

						// A fresh adapter is built on refresh. The append branch below uses
						// replyAdapter as it stands, so it needs an adapter from an earlier
						// refresh.
						activity.replyAdapter = new CommentAdapter(activity.activityContext, activity.replyList, 0);
						activity.replyListView.setListAdapter(activity.replyAdapter);

					} else {

						for (int m = 0; m < replyBuffer.size(); m++) {
							item = replyBuffer.get(m);
							activity.replyList.add(item);
						}

						activity.replyAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// With no data bundle, the adapter is rebuilt over the current list without
				// changing it.
				activity.replyAdapter = new CommentAdapter(activity.activityContext, activity.replyList, 0);
				activity.replyListView.setListAdapter(activity.replyAdapter);
			}
		} else if (msg.what == 2) {
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.no_comment), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.activityContext, activity.getResources().getText(R.string.toast_upload_data_fail), Toast.LENGTH_LONG).show();
		}

		// Runs for every message, so the progress dialog closes and onRefreshComplete is called on
		// success, on empty results and on failure alike.
		dialog.cancel();
		activity.replyListView.onRefreshComplete();
	}

	private final ProgressDialog dialog;
	final CommentReplyViewActivity activity;
	private final boolean refresh;
}
