/*
 * Shows the logged-in user's favourite songs, using the list machinery and fields inherited from
 * SongListActivity. onCreate stores the user id from login preferences and calls initListView.
 * That method wires pull-to-refresh and the context menu, then starts the first load through
 * doUpdateStoryList. updateStoryListAutomicly is the override that fetches favourites and fills
 * the Message. A context-menu delete runs FavSongDeleteRunnable on its own thread with a
 * FavSongDeleteHandler.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.app.DataProcess;

public class MyFavSongListActivity extends SongListActivity {
	
	public Activity self = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		self = this;
		setContentView(R.layout.my_songs_list);
		
		// create a fake footer view
		LayoutInflater inflater = (LayoutInflater)self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new FavSongListFirstActionClickListener(this));

		((TextView)findViewById(R.id.title_bar)).setText(getString(R.string.my_fav_song_list_title));

		SharedPreferences sp = self.getSharedPreferences("loginUser",
				MODE_PRIVATE);
		// Inherited field; -1 when nobody is logged in, and it is passed to every list load.
		userId = sp.getInt("userId", -1);
		
		// back button
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new FavSongListReleaseClickListener(this));
		
		initListView();
		
	}
	
	@Override
	protected void initListView(){
		lv = (RefreshListView)findViewById(R.id.user_joke_list);
		lv.setOnRefreshListener(new FavSongListRefreshListener(this));
		lv.setOnCreateContextMenuListener(new FavSongListContextMenuListener(this));
		// The first load is a refresh from the top; loadNextPage passes false.
		doUpdateStoryList(true, userId, null);
    }
	
	static void loadNextPage(MyFavSongListActivity activity) {
		activity.doUpdateStoryList(false, activity.userId, null);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	String userIdStr = "-1";
    	// In effect only item 3 with menu info present starts a delete.
    	if (item.getItemId() != 99 && item.getItemId() == 3 && info != null) {
    		SharedPreferences sp = self.getSharedPreferences("loginUser",
    				MODE_PRIVATE);
    		if (sp != null) {
				int userIdInt = sp.getInt("userId", -1);
				if (sp.getInt("userId", -1) > 0) {
					userIdStr = "" + userIdInt;
				} else {
					// Not logged in: the selection is consumed, with no delete and no superclass
					// call.
					return true;
				}
			}
    		FavSongDeleteHandler handler = new FavSongDeleteHandler(this, sp, info);
    		
    		// the list view counts its header, so the data index is one less
    		String jokeId = (String) mArrayList.get(info.position - 1)
    			.get("jokeId");
    		
    		// The delete runs off the UI thread; the handler gets the preferences and menu info.
    		new Thread(new FavSongDeleteRunnable(this, handler, jokeId, userIdStr)).start();
    		
    	}
    	return super.onContextItemSelected(item);
	}
	
	@Override
	protected void updateStoryListAutomicly(boolean isFromTop, int currIndex,
			int userId, final Message message, int mode, String jid) {

		// Blocking request; currIndex and mode are passed through unchanged.
		String jsonResponse = ApiRequests.getUserFavList(self, userId, currIndex, mode);

		if (jsonResponse != null && jsonResponse.startsWith("[")) {
			try {
				// DataProcess builds the Bundle; a conversion error sets what to 0. A reply other
				// than an array or "0" leaves what unchanged.
				message.setData(DataProcess.jokeListJsonToBundle(jsonResponse));
				if (message != null) {
					message.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (message != null) {
					message.what = 0;
				}
			}

		} else if ("0".equals(jsonResponse)) {
			// no data found
			message.what = 2;
		}
	}
}
