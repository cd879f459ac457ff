/*
 * Shows the logged-in user's contacts in a pull-to-refresh list and loads them on background
 * threads. onCreate reads the stored user id and stops early unless it is positive. Otherwise it
 * wires the footer, back button, radio tabs, refresh button, item clicks, pull-down refresh and
 * context menu, then calls loadPage(10). loadPage pairs a new PageHandler with a PageWorker on a
 * new thread. fetchContacts turns the buddy-list response into a Message whose data holds one
 * Bundle per contact. The context-menu delete and requestForRegisteredUser also run their network
 * work on their own threads and pass a handler in.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.ContactListAdapter;
import com.valteno.toys.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used to display contact list of current user, namely, the 
 * people who have communicate-relationship with current user.
 *
 */
public class MessageContactListViewActivity extends NbbBaseActivity {
	// ------ constants ------
	static int MENU_GROUP_ID = 0;
	/**
	 * Compared against the selected item id in onContextItemSelected; only this id starts a
	 * delete.
	 */
	static int MENU_ITEM_DELETE = 1;
	/**
	 * Selecting this id runs no code here beyond the superclass call.
	 */
	static int MENU_ITEM_REPORT = 2;
	
	// ------ member fields ------
	MessageContactListViewActivity thisActivity = null;
	
	/**
	 * Backing rows for the adapter, which receives this same list; onContextItemSelected reads a
	 * contact's "userId" from it by list position.
	 */
	ArrayList<HashMap<String, Object>> contacts = new ArrayList<HashMap<String, Object>>();
	
	ContactListAdapter adapter = null;
	
	RefreshListView listView = null;
	View footerView = null;
	
	int selectedIndex = -1;
	
	String deviceId = null;
	
	String threadTitle = null;
	
	/**
	 * Sent to getBuddyList as the third argument next to the per-call page value.
	 */
	int pageNumber = 1;
	
	String responseText = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Has to run before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        thisActivity = this;
        setContentView(R.layout.message_contact_thread);
        
        ((TextView) findViewById(R.id.title_bar)).setText(getText(R.string.title_my_messages));
        
        // Stays "-1" unless the stored id is positive; for example, a missing key or a stored 0
        // both keep "-1" and end onCreate early.
        String userIdStr = "-1";
		SharedPreferences sp = getSharedPreferences("loginUser", MODE_PRIVATE);
		if (sp != null) {
			int userId = sp.getInt("userId", -1);
			if (sp.getInt("userId", -1) > 0) {
				userIdStr = "" + userId;
			}
		}
		
		// only logged-in users get the contact list
		if (userIdStr.equals("-1")) {
			// Leaving here skips all list setup, so adapter, listView and footerView stay null and
			// nothing is loaded.
			return;
		}
        
		// create a fake footer view
		LayoutInflater inflater = (LayoutInflater)thisActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new FooterClickListener2(this));
		
		adapter = new ContactListAdapter(thisActivity, contacts);
        
        deviceId = this.getIntent().getStringExtra("deviceId");
        
        TextView textTitle = (TextView) findViewById(R.id.title_bar);
        // Only a title with at least two non-blank characters replaces the title text set above.
        if (threadTitle != null && threadTitle.trim().length() > 1) {
        	textTitle.setText(getString(R.string.message_for_signle_thread_title_start) + threadTitle);
        }
         
        // back button
        View btnBack = findViewById(R.id.back_button);
        btnBack.setOnClickListener(new BackButtonListener(this));

        ((RadioButton)findViewById(R.id.rBtnUnreadMsg)).setButtonDrawable(android.R.color.transparent);
        ((RadioButton)findViewById(R.id.rBtnUnreadMsg)).setChecked(true);
        ((RadioButton)findViewById(R.id.rBtnAllMsg)).setButtonDrawable(android.R.color.transparent);
        RadioGroup rg = (RadioGroup)findViewById(R.id.radioGPNavMsg); 
        rg.setOnCheckedChangeListener(new RadioCheckedListener(this));
        
        listView = (RefreshListView)findViewById(R.id.message_list);
        
        try {
        	// The footer is added only when the list has none, so it never appears twice.
        	if (listView.getFooterViewsCount() <= 0) {
        		listView.addFooterView(footerView);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        listView.setListAdapter(adapter);
        
        adapter.notifyDataSetChanged();
        listView.invalidate();
        
        // refresh button
        View btnRefresh = findViewById(R.id.refresh_button);
        btnRefresh.setOnClickListener(new RefreshClickListener2(this));
        
        // message list
        listView.setOnItemClickListener(new ItemClickListener(this));
        
        // register a listener for push down refresh
        listView.setOnRefreshListener(new RefreshListener(this));
        
        // load first page of threads
        try {
        	// The first load passes 10 as the page value, where reloadPage passes -1; an exception
        	// while starting it is only logged.
        	loadPage(10);
        }catch(Exception e){
        	Log.v("Exception", e.toString());
        }
    
        // create the menu
        listView.setOnCreateContextMenuListener(new ContextMenuListener(this));

    }
    
    /**
     * Users whose id is -1 get a toast and no request. For everyone else, the action code starts
     * at 1 and becomes 688 when ServerHelper.displayMode is 1, and the same code goes to both the
     * callback and the worker thread.
     */
    static void requestForRegisteredUser(MessageContactListViewActivity activity) {
    	int actionCode = 1;
    	if (activity.thisActivity.getUserId() == -1) {
    		Toast.makeText(activity, activity.getText(R.string.toast_for_you_not_reg), Toast.LENGTH_SHORT).show();
    	} else {
    		if (ServerHelper.displayMode == 1) {
    			actionCode = 688;
    		}
    		DeliveryCallback handler = new DeliveryCallback(activity, actionCode);
    		new Thread(new ThreadWorker(activity, handler, actionCode)).start();
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item){
    	int userId = -1;
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	// The two tests together mean only MENU_ITEM_DELETE acts; userId stays -1 if the
    	// preferences can't be read.
    	if (item.getItemId() != MENU_ITEM_REPORT && item.getItemId() == MENU_ITEM_DELETE) {
    		SharedPreferences sp = thisActivity.getSharedPreferences("loginUser", MODE_PRIVATE);
    		if (sp != null) {
    			userId = sp.getInt("userId", -1);
    		}
    		
    		ContactDeleteHandler handler = new ContactDeleteHandler(this, info);
    		// The list's refresh header takes position 0, hence the minus one; a non-numeric
    		// "userId" throws NumberFormatException on the UI thread.
    		int toUserId = Integer.parseInt(contacts.get(info.position - 1)
					.get("userId").toString());
    		// The delete runs off the UI thread; the result still falls through to the superclass
    		// below.
    		new Thread(new ContextActionWorker(this, handler, userId, toUserId)).start();
        }
    	return super.onContextItemSelected(item);
    }
    
    /**
     * Returns RESULT_OK with the launching intent to the caller, then closes this screen.
     */
    static void finishWithResult(MessageContactListViewActivity activity) {
    	Intent intent = activity.getIntent();
    	activity.thisActivity.setResult(RESULT_OK, intent);
    	activity.thisActivity.finish();
    }
    
    /**
     * Each call makes a fresh handler and thread, so overlapping calls run side by side with
     * nothing ordering them.
     */
    public final void loadPage(int pn) {
    	
    	PageHandler handler = new PageHandler(this);
    	new Thread(new PageWorker(this, handler, pn)).start();
    }
    
    static void reloadPage(MessageContactListViewActivity activity) {
    	activity.loadPage(-1);
    }
    
    /**
     * Fetches a page of chat threads and stores each contact as a bundle
     * keyed by its index in the message data.
     */
    static void fetchContacts(MessageContactListViewActivity activity, Message message, int pn) {
    	// Blocks on the network, so it must not run on the UI thread.
    	String response = ApiRequests.getBuddyList(activity.thisActivity, pn, activity.pageNumber);
    	// Only a JSON array is parsed. The reply "0" sets what to 2, and any other reply, null
    	// included, leaves what unchanged.
    	if (response != null && response.startsWith("[")) {
    		try {
    			Bundle data = new Bundle();
    			JSONArray array = new JSONArray(response);
    			int length = array.length();
    			// Each element needs all thirteen keys; a missing key throws, the catch sets what
    			// to 0, and no data is attached.
    			for (int i = 0; i < length; i++) {
    				new HashMap<String, Object>();
    				JSONObject obj = array.getJSONObject(i);
    				String userName = obj.getString("userName");
    				String userSex = obj.getString("userSex");
    				String total = obj.getString("total");
    				String nickName = obj.getString("nickName");
    				String remarkName = obj.getString("remarkName");
    				String unread = obj.getString("unread");
    				String userId = obj.getString("userId");
    				String userIcon = obj.getString("userIcon");
    				String latest = obj.getString("latest");
    				String content = obj.getString("content");
    				int vip = obj.getInt("vip");
    				int payed = obj.getInt("payed");
    				int world = obj.getInt("world");
    				// "latest" is given in seconds
    				Date date = new Date(Long.parseLong(latest) * 1000L);
    				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				// The formatted text, not the raw seconds, is stored under "latest".
    				String latestTime = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(date);
    				Bundle contact = new Bundle();
    				contact.putString("userName", userName);
    				contact.putString("userSex", userSex);
    				contact.putString("total", total);
    				contact.putString("nickName", nickName);
    				contact.putString("remarkName", remarkName);
    				contact.putString("unread", unread);
    				contact.putString("userId", userId);
    				contact.putString("userIcon", userIcon);
    				contact.putString("latest", latestTime);
    				contact.putString("content", content);
    				contact.putInt("vip", vip);
    				contact.putInt("payed", payed);
    				contact.putInt("world", world);
    				// Contacts are keyed "0", "1", … in array order, so a reader can walk them by
    				// index.
    				data.putBundle("" + i, contact);
    			}
    			message.setData(data);
    			if (message != null) {
    				message.what = 1;
    			}
    			if (message != null) {
    				message.what = 1;
    			}
    			return;
    		} catch (Exception e) {
    			if (message != null) {
    				message.what = 0;
    				e.printStackTrace();
    			}
    		}
    	} else if (response != null && response.equals("0")) {
    		// A reply of "0" means an empty result and is marked with 2.
    		message.what = 2;
    	}
    }
}
