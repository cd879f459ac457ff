/*
 * Shows a paged, pull-to-refresh list of messages for the group whose id arrives in the "groupid"
 * intent extra. onCreate reads that id and calls initListView, which wires the refresh gesture and
 * loads page 1 through doUpdateList. doUpdateList fetches a page on a background thread and
 * handles the reply on the main thread, either replacing the list (reload) or appending to it
 * (further pages). currentPage is shared by refresh and load-more, and the id of the first item of
 * each non-empty page is saved under "kGroupMaxMsgId" in the "loginUser" preferences, which the
 * next request reads back.
 */
package com.valteno.toys.singsong.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.android.widget.OnRefreshListener;
import com.valteno.android.widget.RefreshListView;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.FollowerAdapter3;
import com.valteno.toys.singsong.NbbBaseActivity;
import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageListActivity extends NbbBaseActivity implements
		AdapterView.OnItemClickListener{
	/**
	 * Self reference used as the Context inside the anonymous listeners, handler and thread below.
	 */
	GroupMessageListActivity activity = null;
	
	RefreshListView lv = null;
	View footerView = null;
	FollowerAdapter3 listAdapter = null;
	int currentPage = 1;
	ArrayList<HashMap<String, Object>> listForGroup = null;
	String groupid = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.page_kgroup_member_list);
		 Intent data = getIntent();
		    if (data != null) {
		    	groupid = data.getStringExtra("groupid");
		    }
		    initListView();
		    findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
		    ((TextView)findViewById(R.id.title_bar)).setText("消息中心");
	}

	private void initListView(){
		lv = (RefreshListView) findViewById(R.id.group_list);
		lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh always restarts from page 1, so a later load-more continues
				// from page 2.
				currentPage = 1;
				doUpdateList(true, currentPage);
				
			}
		});
		lv
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view,
					int position, long id) {
				

			}
		});
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null,false); 
		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadMoreItems(v);
				
			}
		});
		
		currentPage = 1;
		doUpdateList(true, currentPage);
		
	}
	final void loadMoreItems(View v){
    	// The counter is advanced before the request, so the first load-more after a reload asks
    	// for page 2.
    	currentPage ++;
		doUpdateList(false, currentPage);
    }
	public void doUpdateList(final boolean isReload, final int page){
		// Each call creates its own dialog, and the handler built for this call dismisses it.
		final ProgressDialog dialog = new ProgressDialog(activity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				dialog.cancel();
				return false;
			}
		});
		// The Handler is created on the calling main thread, so handleMessage runs there and may
		// touch views; the worker thread only posts the raw reply under "ret".
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				dialog.dismiss();
				String jsonString = msg.getData().getString("ret");
				// Only replies that look like a JSON object are parsed; anything else, including
				// null, just closes the dialog and ends the refresh.
				if(jsonString != null && jsonString.startsWith("{")){
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						String code = jsonObject.getString("code");
						String msg1 = jsonObject.getString("msg");
						if("OK".equals(code)){
							Toast.makeText(activity, msg1, Toast.LENGTH_SHORT).show();
							String grouplist = jsonObject.getString("data");
							// keep the list shown so far when loading further pages
							if(isReload || listAdapter == null){
								listForGroup = new ArrayList<HashMap<String, Object>>();
								listAdapter = new FollowerAdapter3(activity, listForGroup);
							}
							ArrayList<HashMap<String, Object>> dataBundles = new ArrayList<HashMap<String, Object>>();
							try{
								// If parsing fails, dataBundles stays empty, so the shown list and
								// the stored message id are left unchanged.
								dataBundles = DataProcess.groupMessageBundleToList(DataProcess.groupMessageListJsonToBundle(grouplist));
							}catch(Exception e){
								e.printStackTrace();
							}
							// An empty page changes nothing: no items, no footer, no new stored
							// id.
							if(dataBundles.size()>0){
								if(isReload){
									listForGroup.clear();
									for(int iCount = 0; iCount < dataBundles.size(); iCount ++){
										listForGroup.add(dataBundles.get(iCount));
									}
									try{
									// The footer count check adds the load-more footer only once,
									// so repeated refreshes do not stack footers.
									if(lv.getFooterViewsCount() <= 0){
										LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View footer = inflater.inflate(R.layout.listfooter, null,false); 
										lv.addFooterView(footer);
										footer.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												loadMoreItems(v);
												
											}
										});
										
									}
									}catch(Exception e){
										e.printStackTrace();
									}
									// On reload the adapter is set again; it was recreated above
									// around the new listForGroup.
									lv.setListAdapter(listAdapter);
								}else{
									for(int iCount = 0; iCount < dataBundles.size(); iCount ++){
										listForGroup.add(dataBundles.get(iCount));
									}
									// Appended pages reuse the existing adapter and only tell it
									// the data grew.
									listAdapter.notifyDataSetChanged();
								}
								SharedPreferences pref = getSharedPreferences("loginUser",
										0);
								SharedPreferences.Editor editor = pref.edit();
								// The first item's id is stored, for example "57" becomes 57 and
								// is sent as "57" on the next request.
								int messageId = Integer.valueOf(dataBundles.get(0).get("id").toString());
								editor.putInt("kGroupMaxMsgId", messageId);
								editor.commit();
							}
						}else{
							Toast.makeText(activity, msg1, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				// Runs for every reply, including errors and empty pages, so the refresh indicator
				// always stops.
				lv.onRefreshComplete();
			}
		};
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences pref = activity.getSharedPreferences("loginUser",
						0);
				// Falls back to 0 when no message id has been stored yet.
				int messageId = pref.getInt("kGroupMaxMsgId", 0);
				String ret = ApiRequests.getKgroupMcList(activity, groupid, messageId + "", page);
				Message m = handler.obtainMessage();
            	Bundle b = new Bundle();
            	b.putString("ret", ret);
            	m.setData(b);
				handler.sendMessage(m);
				
			}
		}).start();
	}
	/**
	 * Required by the implemented interface; the list uses the separate listener set in
	 * initListView instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
