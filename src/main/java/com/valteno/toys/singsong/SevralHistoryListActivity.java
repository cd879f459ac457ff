/*
 * Shows a list tied to a story or a user, with the kind chosen by the "story_kind" extra: LIKE,
 * LISTEN, FAV, LOVE_U or WHO_LOVE_ME. onCreate sets the title and resolves the user id, falling
 * back to the logged-in user. It then calls loadList, which shows a progress dialog and runs
 * HistoryPageLoader on a new thread with a HistoryListLoadHandler. fetchStories is the network
 * step: it leaves the raw text in response and an outcome code in msg.what.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.FollowerAdapter;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SevralHistoryListActivity extends NbbBaseActivity{
	
	public Activity activity = null;
	
	int page = 1;
	int userId = -1;
	int loginUserId = -1;
	String session = "";
	RefreshListView listView = null;
	FollowerAdapter adapter = null;
	
	String storyKind;
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	View footerView = null;
	
	/**
	 * Raw text of the last request, written by fetchStories off the UI thread.
	 */
	String response = null;
	public String storyId = "";

	boolean invokeFromHudong;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.activity = this;
		
		setContentView(R.layout.my_follower_list);
		
		Intent intent = getIntent();
		
		// Must be supplied, because it is compared with equals here and in fetchStories without a
		// null check.
		storyKind = intent.getStringExtra("story_kind");
		storyId = intent.getStringExtra("story_id");
		
		userId = intent.getIntExtra("userId", -1);
		
		this.invokeFromHudong = intent.getBooleanExtra("INVOKE_FROM_HUDONG", false);
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new ReloadClickListener(this));
		
		TextView title = (TextView)this.findViewById(R.id.title_bar);
		if(storyKind.equals("LIKE")){
			title.setText(this.getString(R.string.do_more_action_like));
		}else if(storyKind.equals("LISTEN")){
			title.setText(this.getString(R.string.do_more_action_listen));
		}else if(storyKind.equals("FAV")){
			title.setText(this.getString(R.string.do_more_action_fav));
		}else if(storyKind.equals("LOVE_U")){
			title.setText(this.getString(R.string.i_love_u_title));
		}else if(storyKind.equals("WHO_LOVE_ME")){
			title.setText(this.getString(R.string.who_love_me_title));
		}
		
		SharedPreferences userPref = activity.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		
		this.loginUserId = userPref.getInt("userId", -1);
		this.session = userPref.getString("session", "");
		
		// -1 is the default when the extra is missing, so without a userId the list is for the
		// logged-in user.
		if(this.userId  == -1){
			this.userId = this.loginUserId;
		}
		
		this.findViewById(R.id.back_button).setOnClickListener(new FinishOnClickListener(this));
		
		this.listView = (RefreshListView)this.findViewById(R.id.item_list);
		
		this.listView.setOnRefreshListener(new RefreshListener2(this));
		
		this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		this.loadList(true, userId);
	}

	/**
	 * The dialog is shown before the loader thread starts and is passed to both the key listener
	 * and the handler. reset goes to both the handler and the loader.
	 */
	public final void loadList(boolean reset, final int remoteUserId){
		final ProgressDialog busyDialog = new ProgressDialog(activity, R.style.LodingDialog);
			
		busyDialog.show();
		
		busyDialog.setContentView(R.layout.nbb_progress_dialog);
		
		busyDialog.setOnKeyListener(new CancelDialogOnKeyListener2(this, busyDialog));
		
		Handler handler = new HistoryListLoadHandler(this, busyDialog, reset);
		
		Runnable r2 = new HistoryPageLoader(this, handler, reset, remoteUserId);
		new Thread(r2).start();
		
	}

	/**
	 * Codes left in msg.what: 1 for usable data, -1 for a failed LIKE song-list request, and 2
	 * when the body is exactly "0". In any other case msg.what is not changed. For LOVE_U and
	 * WHO_LOVE_ME no request is made here, so response keeps its earlier value.
	 */
	protected final void fetchStories(int remoteUserId, Message msg){
		SingSongMainActivity.activity.getUserSession();
		
		if(storyKind.equals("LIKE")){
			// A missing, empty or "0" story id fetches the song list for remoteUserId instead.
			// That list is a JSON object, not an array, so a trial JSONObject parse checks it.
			if(storyId == null || storyId.length() == 0 || storyId.equals("0")){
				this.response = ApiRequests.getLoveMySongList(activity,remoteUserId);
				if(this.response != null && this.response.startsWith("{")){
					try{
						new JSONObject(this.response);
						
						msg.what = 1;
						return;
						
					}catch(Exception e){
						// A body that starts with "{" but does not parse returns without touching
						// msg.what.
						e.printStackTrace();
						return;
					}
					
				}
				
				if(msg != null){
					msg.what = -1;
				}
				return;
				
			}else{
				// The last argument follows the storyKind branches: 0 for LIKE, 1 for LISTEN, 2
				// for FAV.
				this.response = ApiRequests.getLikeHistory(activity,storyId, remoteUserId, 0);
			}
		}else if(storyKind.equals("LISTEN")){
			this.response = ApiRequests.getLikeHistory(activity,storyId, remoteUserId, 1);
		}else if(storyKind.equals("FAV")){
			this.response = ApiRequests.getLikeHistory(activity,storyId, remoteUserId, 2);
		}
		
		if(this.response != null && this.response.startsWith("[")){
			try{
				if(this.response != null && !this.response.equals("-1") && this.response.startsWith("[")){
					msg.what = 1;
				}
			}catch(Exception e){
				e.printStackTrace();
				if(msg != null){
					msg.what = -1;
				}
			}
		}else if("0".equals(this.response)){
			msg.what = 2;
		}
		
	}
}
