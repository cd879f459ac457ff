/*
 * Shows follow-related user lists in a pull-to-refresh list, with fromWhere choosing the title and
 * the request. It starts as 1 when the intent doesn't set it. onCreate reads the extras and stored
 * login and falls back to the current user as target. It then starts the first load. loadData
 * shows a progress dialog and runs FollowerListLoadRunnable on a new thread with a
 * FollowerListLoadHandler. fetchRecords makes the blocking call and sets the Message's code. The
 * reply text stays in the responseText field rather than in the message.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.FollowerAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFollowerListActivity extends NbbBaseActivity {
	
	public Activity self = null;
	
	int initialPage = 1;
	int targetUserId = -1;
	int currentUserId = -1;
	
	/**
	 * 1 and 3 both fetch the following list, and 2 fetches followers; 1–3 also pick the title.
	 */
	int fromWhere;
	
	/**
	 * Stored session string, or "" when none is saved.
	 */
	String session = "";
	
	RefreshListView listView = null;
	FollowerAdapter2 adapter = null;
	
	ArrayList<HashMap<String, Object>> dataList
		= new ArrayList<HashMap<String, Object>>();
	
	View footerView = null;
	
	String responseText = null;
	
	String itemCode = null;
	
	private String extraText = null;
	
	private String jokeId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);	

		self = this;
		
		setContentView(R.layout.my_follower_list);
		
		// create a fake footer view
		LayoutInflater inflater = (LayoutInflater) self
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new FollowerListActionClickListener(this));
		
		Intent i = this.getIntent();
		// Defaults to 1 when the extra is absent.
		fromWhere = i.getIntExtra("fromWhere", 1);
		targetUserId = i.getIntExtra("userId", -1);
		itemCode = i.getStringExtra("itemCode");
		jokeId = i.getStringExtra("jokeId");
		
		TextView tvTitle = (TextView)findViewById(R.id.title_bar);
		
		// Any other value keeps the layout's own title.
		if (fromWhere == 2)
			tvTitle.setText(this.getString(R.string.my_follower_title));
		else if (fromWhere == 1)
			tvTitle.setText(this.getString(R.string.my_following_title));
		else if (fromWhere == 3) {
			tvTitle.setText(this.getString(R.string.sending_gift_to_friend_title));
		}
		
		SharedPreferences sp = self.getSharedPreferences("loginUser", MODE_PRIVATE);
		currentUserId = sp.getInt("userId", -1);
		session = sp.getString("session", "");
		
		// Without a "userId" extra the list is built for the current user.
		if (targetUserId == -1) {
			targetUserId = currentUserId;
		}
		
		// back button
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(
				new FollowerListFinishClickListener(this));
		
		// pull refresh listview
		listView = (RefreshListView)findViewById(R.id.item_list); 
		listView.setOnRefreshListener(new FollowerListRefreshListener(this));
		listView.setOnItemClickListener(
				new FollowerListItemClickListener(this));
		loadData(true, targetUserId);
	}
	
	static void loadNextPage(MyFollowerListActivity activity) {
		activity.loadData(false, activity.targetUserId);
	}
	
	public final void loadData(boolean refresh, int userId) {
		ProgressDialog pd = new ProgressDialog(self, R.style.LodingDialog);
		pd.show();
		// Set after show(), so this layout replaces the one the dialog builds when it is shown.
		pd.setContentView(R.layout.nbb_progress_dialog);
		pd.setOnKeyListener(new FollowerListKeyListener(this, pd));
		
		FollowerListLoadHandler handler = new FollowerListLoadHandler(this, refresh, pd);
		Thread th = new Thread(new FollowerListLoadRunnable(this, handler, refresh,
				userId));
		th.start();
	}
	
	/**
	 * The userId parameter is sent after targetUserId in each request.
	 */
	protected final void fetchRecords(int userId, Message message) {

		if (fromWhere == 2) {
			responseText = ApiRequests.getFollowerList(self, targetUserId, userId);
		} else if (fromWhere == 1) {
			responseText = ApiRequests.getFollowingList(self, targetUserId, userId);
		} else if (fromWhere == 3) {
			// Same request as fromWhere 1; only the title differs.
			responseText = ApiRequests.getFollowingList(self, targetUserId, userId);
		} else {
			// Any other fromWhere makes no request and leaves the message untouched.
			return;
		}
		Log.v("TEXt",""+responseText);
		if (responseText != null && responseText.startsWith("[")) {
			try {
				if (responseText != null && !responseText.equals("-1") && 
						responseText.startsWith("[")) {
					// Success attaches no Bundle; the array text is left in responseText.
					message.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (message != null) {
					message.what = -1;
				}
			}
		} else if ("0".equals(responseText)) {
			// no data found
			message.what = 2;
		}
	}	
}
