/*
 * Paged list of jokes posted by one user, or, when fromWhere is 2, of songs the current user
 * commented on. It is built on SongListActivity's refreshable list and message-based loading.
 * onCreate reads userId, nickName and fromWhere, sets the title, attaches a footer for loading
 * more, and initListView starts the first load. updateStoryListAutomicly fetches one page and
 * records the outcome in the message's data and what field. Admins get a context menu whose delete
 * and ban items start background tasks on the chosen row.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.JokeSimpleAdapter;
import com.valteno.toys.singsong.app.DataProcess;

import java.util.HashMap;

import org.json.JSONObject;

public class UserJokeListActivity extends SongListActivity {
	public UserJokeListActivity activity = null;
	JokeSimpleAdapter jokeListData = null;
	HashMap<String, Object> jokeMap = null;
	JokeSimpleAdapter userListData = null;
	int userId = -1;
	String lastResult = null;
	String nickName = "";
	String extraText = "";
	String selectedId = null;
	int fromWhere; // 2: songs the user commented on
	int pageNumber = 1;
	JSONObject jsonData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.user_songs_list);

		// Defaults to 1, the joke list of the given user; only the value 2 changes both the title
		// and the request used.
		fromWhere = getIntent().getIntExtra("fromWhere", 1);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		 // footerView is inherited from the base class; its listener asks for the next page
		 // through loadNextPage.
		 footerView =  inflater.inflate(R.layout.listfooter, null, false);  
		footerView.setOnClickListener(new JokeListFooterListener(this));
		userId = getIntent().getIntExtra("userId", (-1));
		nickName = getIntent().getStringExtra("nickName");
		TextView tv = (TextView) findViewById(R.id.title_bar);
		if (fromWhere == 2) {
			tv.setText(R.string.my_comment_songs_title);
		} else if (nickName != null && nickName.trim().length() > 1) {
			tv.setText(nickName + this.getString(R.string.user_joke_title));
		}

		findViewById(R.id.back_button).setOnClickListener(
				new JokeListReleaseListener(this));
		initListView();
	}

	@Override
	protected void initListView() {
		lv = (RefreshListView) findViewById(R.id.user_joke_list);
		// Set a listener to be invoked when the list should be refreshed.
		lv.setOnRefreshListener(new JokeListRefreshListener(this));
		// true marks this first load as a refresh; lastResult is still null at this point.
		doUpdateStoryList(true, userId, lastResult);
		// The context menu that offers delete and ban is attached only for admins, so the handlers
		// below only run for them.
		if (activity.isAdmin()) {
			lv.setOnCreateContextMenuListener(new JokeContextMenuListener(this));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getItemId() == CONTEXT_MENU_CANCEL) {

		} else if (item.getItemId() == CONTEXT_MENU_DELETE) {
			// The menu position is offset by one against mArrayList, so list row 1 maps to entry
			// 0.
			HashMap selectedUser = (HashMap) mArrayList.get(menuInfo.position - 1);
			String id = selectedUser.get("jokeId").toString();
			JokeDeleteHandler handler = new JokeDeleteHandler(this, menuInfo);
			Runnable r = new JokeDeleteTask(this, id, handler);
			new Thread(r).start();

		} else if (item.getItemId() == CONTEXT_MENU_BAN_DEVICE) {
			HashMap selectedUser = (HashMap) mArrayList.get(menuInfo.position - 1);
			String id = selectedUser.get("userId").toString();
			String deviceId = selectedUser.get("deviceId").toString();
			// Ban needs the row's user, device and vDevice ids; each must be present, since
			// toString is called on all three.
			String vdeviceId = selectedUser.get("vDeviceId").toString();
			JokeMessageHandler handler = new JokeMessageHandler(this);
			Runnable r = new JokeBanThread(this, id, deviceId, vdeviceId,  handler);
			new Thread(r).start();
		}
		return super.onContextItemSelected(item);
	}

	static void loadNextPage(UserJokeListActivity activity) {
		// false requests the next page rather than a refresh, reusing the current userId and
		// lastResult.
		activity.doUpdateStoryList(false, activity.userId, activity.lastResult);
	}

	@Override
	protected void updateStoryListAutomicly(boolean isRefresh, int rowCount,
			int pageNumber, Message msg, int userId, String lastSearchText) {
		String o = "";
		if (fromWhere == 2) {
			// In comment mode the id comes from getUserId() and the userId parameter is ignored.
			o = ApiRequests.getCommentSongList(activity, pageNumber, rowCount, getUserId());
		} else {
			o = ApiRequests.getRecentJokes(activity, pageNumber, rowCount, userId, 0);
		}
		// A reply starting with "[" is a JSON array: converting it into the message data sets what
		// to 1, and a conversion error sets 0. A reply of exactly "0" sets 2, and any other reply
		// leaves what unchanged.
		if (o != null && o.startsWith("[")) {
			try {
				msg.setData(DataProcess.jokeListJsonToBundle(o));
				if (msg != null) {
					msg.what = 1;
				}
			} catch (Exception e) {
				if (msg != null) {
					msg.what = 0;
				}
			}
		} else {
			if ("0".equals(o)) {
				msg.what = 2;
			}
		}
	}
}
