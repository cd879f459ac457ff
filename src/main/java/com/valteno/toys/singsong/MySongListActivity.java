/*
 * Shows the logged-in user's own songs, using list machinery and fields inherited from
 * SongListActivity. onCreate inflates the footer, stores the user id and calls initListView. That
 * method wires pull-to-refresh, starts the first load and then adds the context menu.
 * updateStoryListAutomicly is the override that fetches the songs and sets the Message code. A
 * context-menu delete runs DeleteSongTask on its own thread with a DeleteSongHandler.
 */
package com.valteno.toys.singsong;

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

/**
 * This activity used to display the songs of current user.
 * 
 */
public class MySongListActivity extends SongListActivity {
	
	static int ITEM_ALL = 0;
	/**
	 * Only this id starts a delete in onContextItemSelected.
	 */
	static int ITEM_DELETE = 1;
	/**
	 * Selecting this id runs no code here beyond the superclass call.
	 */
	static int ITEM_REPORT = 2;
	
	public MySongListActivity self = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		self = this;
		setContentView(R.layout.my_songs_list);
		footerView = ((LayoutInflater)self.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new SongListButtonListener(this));	          

		((TextView)findViewById(R.id.title_bar)).setText(getString(R.string.my_songs_list_title));

		SharedPreferences sp = self.getSharedPreferences("loginUser",
				MODE_PRIVATE);
		// Inherited field; -1 when nobody is logged in.
		userId = sp.getInt("userId", -1);
		
		// back button
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new SongListReleaseClickListener(this));
		
		initListView();
		
	}
	
	@Override
	protected void initListView(){
		lv = (RefreshListView)findViewById(R.id.user_joke_list);
		lv.setOnRefreshListener(new SongListRefreshListener(this));
        // Loading starts before the context-menu listener is attached on the next lines.
        doUpdateStoryList(true, userId, null);
        RefreshListView localRefreshListView = lv;
        lv.setOnCreateContextMenuListener(new SongListContextMenuListener(this));
        
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		
		int userId = -1;
		
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	
    	// The two tests together mean only ITEM_DELETE acts. No login check is made here, so the
    	// task receives -1 if no id is stored.
    	if (item.getItemId() != MySongListActivity.ITEM_REPORT
    			&& item.getItemId() == MySongListActivity.ITEM_DELETE) {
    		SharedPreferences sp = self.getSharedPreferences("loginUser",
    				MODE_PRIVATE);
    		if (sp != null) {
    			userId = sp.getInt("userId", -1);
    		}
    		DeleteSongHandler handler = new DeleteSongHandler(this, sp, info);
    		// the list view counts its header, so the data index is one less
    		int jokeId = Integer.parseInt(mArrayList.get(info.position - 1)
					.get("jokeId").toString());
    		
    		new Thread(new DeleteSongTask(this, handler, userId, jokeId)).start();
    		
    	}
    	return super.onContextItemSelected(item);
	}
	
	static void loadNextPage(MySongListActivity activity) {
		activity.doUpdateStoryList(false, activity.userId, null);
	}
	
	@Override
	protected void updateStoryListAutomicly(boolean isFromTop, int currIndex,
			int userId, final Message message, int mode, String jid) {

		// Blocking request; currIndex and mode are passed through unchanged.
		String jsonResponse = ApiRequests.getMyJokes(self, userId, currIndex, mode);

		// An empty array is caught before the general array test, so "[]" gives -1 and never
		// reaches the parser, while "[{…}]" is converted.
		if (jsonResponse != null && jsonResponse.equals("[]")) {
			if (message != null) {
				message.what = -1;
			}
			
		} else if (jsonResponse != null && jsonResponse.startsWith("[")) {
			try {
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
