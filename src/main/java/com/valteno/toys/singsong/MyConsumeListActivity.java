/*
 * Lists records for a user in a pull-to-refresh list, with fromWhere (from the launching intent)
 * choosing both the title and the API call. onCreate reads the extras and the stored login and
 * falls back to the current user as target. It then starts the first load. loadData shows a
 * progress dialog and runs ConsumeListLoadRunnable on a new thread with a ConsumeListLoadHandler
 * that holds the dialog. fetchRecords does the blocking request and reports through a Message:
 * what is 1 with "retcode"/"retmsg" data, or 0.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.ConsumeRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyConsumeListActivity extends NbbBaseActivity {
	
	/**
	 * Context for preferences, dialogs and API calls.
	 */
	public Activity self = null;
	
	int initialPage = 1;
	int targetUserId = -1;
	int currentUserId = -1;
	
	/**
	 * Stored session string, or "" when none is saved.
	 */
	String session = "";
	
	RefreshListView listView = null;
	ConsumeRecordAdapter adapter = null;
	
	ArrayList<HashMap<String, Object>> dataList
		= new ArrayList<HashMap<String, Object>>();
	
	View footerView = null;
	
	String responseText = null;
	
	/**
	 * 0 by default; 1, 2 and 3 pick other titles and endpoints in onCreate and fetchRecords.
	 */
	int fromWhere = 0;
	
	/**
	 * Sent to the API only when fromWhere is 1, together with jokeId.
	 */
	private String itemCode = null;
	
	private String jokeId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	

		self = this;
		
		setContentView(R.layout.my_consume_list);
		
		// create a fake footer view
		LayoutInflater inflater = (LayoutInflater) self
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new ConsumeListSecondActionClickListener(this));
		
		Intent i = this.getIntent();
		targetUserId = i.getIntExtra("userId", -1);
		fromWhere = i.getIntExtra("fromWhere", 0);
		targetUserId = i.getIntExtra("userId", -1);
		itemCode = i.getStringExtra("itemCode");
		jokeId = i.getStringExtra("jokeId");
		
		TextView tvTitle = (TextView)findViewById(R.id.title_bar);
		
		// The default title stays for fromWhere 0 and for any value outside 1–3.
		tvTitle.setText(this.getString(R.string.button_for_tools_consuming_history));
		if (fromWhere == 1)
			tvTitle.setText(this.getString(R.string.used_tools_people));
		else if (fromWhere == 2)
			tvTitle.setText(this.getString(R.string.i_get_gifts));
		else if (fromWhere == 3)
			tvTitle.setText(R.string.i_get_tools);
		
		SharedPreferences sp = self.getSharedPreferences("loginUser", MODE_PRIVATE);
		// -1 when no login is stored.
		currentUserId = sp.getInt("userId", -1);
		session = sp.getString("session", "");
		
		// Without a "userId" extra the list shows the current user's own records.
		if (targetUserId == -1) {
			targetUserId = currentUserId;
		}
		
		// back button
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(
				new ConsumeListFinishClickListener(this));
		
		// pull refresh listview
		listView = (RefreshListView)findViewById(R.id.item_list); 
		listView.setOnRefreshListener(new ConsumeListRefreshListener(this));
		listView.setOnItemClickListener(
				new ConsumeListItemClickListener(this));
		// The first load is a refresh; loadNextPage later passes false.
		loadData(true, targetUserId);
	}
	
	static void loadNextPage(MyConsumeListActivity activity) {
		activity.loadData(false, activity.targetUserId);
	}
	
	public final void loadData(boolean refresh, int userId) {
		ProgressDialog pd = new ProgressDialog(self, R.style.LodingDialog);
		pd.show();
		// Set after show(), so this layout replaces the one the dialog builds when it is shown.
		pd.setContentView(R.layout.nbb_progress_dialog);
		// The key listener gets the dialog so it can act on it during the load.
		pd.setOnKeyListener(new ConsumeListKeyListener(this, pd));
		
		ConsumeListLoadHandler handler = new ConsumeListLoadHandler(this, refresh, pd);
		Thread th = new Thread(new ConsumeListLoadRunnable(this, handler, refresh,
				userId));
		th.start();
	}
	
	/**
	 * page is used only for fromWhere 2 and 3. For a value outside 0–3, no request is made, and
	 * responseText keeps whatever an earlier call stored.
	 */
	protected final void fetchRecords(int page, Message message) {
		if (fromWhere == 0) {
			// 消费记录
			responseText = ApiRequests.getTransList(self);
		} else if (fromWhere == 1) {
			responseText = ApiRequests.getJokeXfq(self, jokeId, itemCode);
		} else if (fromWhere == 2) {
			// 送我礼物的人
			responseText = ApiRequests.getSyGiftList(self, page);
		} else if (fromWhere == 3) {
			responseText = ApiRequests.getZsGiftList(self, page);
		}

		// Only a JSON object with both "code" and "msg" counts as success; a missing key falls
		// through to what = 0.
		if (responseText != null && responseText.startsWith("{")) {
			try {
				JSONObject jb = new JSONObject(responseText);
				String code = jb.getString("code");
				String msg = jb.getString("msg");
				Bundle bd = new Bundle();
				bd.putString("retcode", code);
				bd.putString("retmsg", msg);
				message.setData(bd);
				message.what = 1;
				return;
			} catch (Exception e) {
				
			}
		}
		// Reached for null, non-object or unparsable replies.
		message.what = 0;
	}	
}
