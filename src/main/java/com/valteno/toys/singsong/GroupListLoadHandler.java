/*
 * Turns a group list reply into list rows on the main thread. The worker posts the raw text under
 * "ret". This handler dismisses the progress dialog, parses the JSON and, on code "OK", converts
 * each entry of the data array into a map of string fields. A refresh builds a fresh adapter,
 * replaces the rows and ensures a single load-more footer; a next-page load bumps pageIndex and
 * appends. The pull-to-refresh indicator is cleared at the end of every path that returns
 * normally.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valteno.toys.feed.GroupListAdapter;
import com.valteno.toys.util.DateFormatter;

final class GroupListLoadHandler extends Handler {

	final GroupListView groupListView;

	private final ProgressDialog progressDialog;

	/**
	 * True for a load that replaces the rows; false for a load-more that appends and advances
	 * pageIndex.
	 */
	private final boolean refresh;

	GroupListLoadHandler(GroupListView groupListView, ProgressDialog progressDialog, boolean refresh) {
		super();
		this.groupListView = groupListView;
		this.progressDialog = progressDialog;
		this.refresh = refresh;
	}

	public final void handleMessage(Message message) {
		progressDialog.dismiss();
		Bundle bundle = message.getData();
		String responseText = bundle.getString("ret");
		// Anything that does not start like a JSON object, including null, skips all parsing but
		// still reaches onRefreshComplete at the end.
		if (responseText != null && responseText.startsWith("{")) {
			try {
				final JSONObject result = new JSONObject(responseText);
				final String code = result.getString("code");
				final String msg = result.getString("msg");
				if ("OK".equals(code)) {
					Toast.makeText(groupListView.activity, msg, Toast.LENGTH_SHORT).show();
					final String data = result.getString("data");
					final JSONArray jsonArray = new JSONArray(data);
					// The new adapter is created before any rows are parsed, and groupList is
					// bound to the adapter's own backing list, so later adds to groupList are what
					// the adapter shows.
					if (refresh) {
						groupListView.groupAdapter = new GroupListAdapter(groupListView.activity);
						groupListView.groupList = groupListView.groupAdapter.getGroups();
					} else {
						// pageIndex advances as soon as an OK reply arrives, even if the data
						// array then turns out empty.
						groupListView.pageIndex++;
					}

					ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> rowMap;
					for ( int i = 0; i < jsonArray.length(); i++ ) {
						rowMap = new HashMap<String, Object>();
						JSONObject row = jsonArray.getJSONObject(i);
						rowMap.put("id", row.getString("id"));
						rowMap.put("name", row.getString("name"));
						rowMap.put("desc", row.getString("desc"));
						rowMap.put("imageUrl", row.getString("imageUrl"));
						rowMap.put("createBy", row.getString("createBy"));
						rowMap.put("createByName", row.getString("createByName"));
						rowMap.put("level", row.getString("level"));
						rowMap.put("memberCount", row.getString("memberCount"));
						rowMap.put("maxMemberCount", row.getString("maxMemberCount"));
						rowMap.put("levelScore", row.getString("levelScore"));
						// GroupListAdapter reads these as well
						rowMap.put("createByAvatar", row.optString("createByAvatar"));
						rowMap.put("notice", row.optString("notice"));
						rowMap.put("checkinCount", row.optString("checkinCount"));
						rowMap.put("checkinPercent", row.optString("checkinPercent"));
						
						String createTime = row.getString("createTime");
						// createTime arrives as seconds and is multiplied by 1000 for the
						// millisecond Date. For example, 1500000000 becomes 1500000000000; the
						// product is a long, so it does not overflow.
						final Date createDate = new Date (1000 * Long.parseLong(createTime));
						try {
							// 日期格式化
							final DateFormatter df = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd");
							// If formatting throws, the raw seconds string is kept as createTime.
							createTime = df.format(createDate);
						} catch (Exception exx) {
						}
						rowMap.put("createTime", createTime);
						dataList.add(rowMap);
					}
					// With zero rows nothing is added and setListAdapter is not called. On a
					// refresh, the list therefore keeps its previously set adapter, while
					// groupAdapter and groupList already point at the new, empty one.
					if (dataList.size() > 0) {
						if (refresh) {
							groupListView.groupList.clear();
							for ( int i = 0; i < dataList.size(); i++ ) {
								groupListView.groupList.add(dataList.get(i));
							}
							// 加入“加载更多”链接
							try {
								final int footerViewCount = groupListView.refreshList.getFooterViewsCount();
								// The footer is added only when none exists, so repeated refreshes
								// do not stack load-more rows.
								if (footerViewCount <= 0) {
									LayoutInflater inflater = (LayoutInflater) groupListView.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
									View loadMoreView = inflater.inflate(R.layout.listfooter, null, false);
									groupListView.refreshList.addFooterView(loadMoreView);
									// 加载更多
									loadMoreView.setOnClickListener(new GroupListFooterClickListener(this));
								}
							} catch (Exception ef) {
								ef.printStackTrace();
							}
							// 刷新内容
							groupListView.refreshList.setListAdapter(groupListView.groupAdapter);
						} else {
							for ( int i = 0; i < dataList.size(); i++ ) {
								groupListView.groupList.add(dataList.get(i));
							}
							// Appending changes the adapter's own list in place, so
							// notifyDataSetChanged is enough and no new adapter is set.
							groupListView.groupAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// A non-OK code shows the server's msg as a long toast and leaves the rows and
					// pageIndex untouched.
					Toast.makeText(groupListView.activity, msg, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached after success, a non-OK code and a printed JSONException alike, so the
		// pull-to-refresh spinner stops in each of those cases.
		groupListView.refreshList.onRefreshComplete();
	}

}
