/*
 * Shows the private-message thread with one other user, whose id, nickname, icon and sex come from
 * the intent. loadMessages shows a progress dialog and starts ThreadMessagesLoader on a new thread
 * with a ThreadMessagesLoadHandler. fetchMessages is the network step: it turns one page of a JSON
 * array into a Bundle of per-message Bundles and sets msg.what. The long-press menu copies a
 * message's text, or deletes it on a background thread through DeleteMessageTask and
 * DeleteMessageResultHandler. The messages list is shared with MessageListAdapter.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.MessageListAdapter;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleThreadMessageViewActivity extends NbbBaseActivity {
	SingleThreadMessageViewActivity activity = null;
	/**
	 * Item ids that onContextItemSelected compares against.
	 */
	static int MENU_NONE = 0;
	static int MENU_DELETE = 1;
	static int MENU_FORWARD = 2;
	static int MENU_COPY = 3;
	
	/**
	 * Number of messages asked for in every message-list request.
	 */
	public static int PAGE_SIZE = 25;

	int page = 1;
	ArrayList<HashMap<String, Object>> messages = new  ArrayList<HashMap<String, Object>>();

	MessageListAdapter adapter = null;

	ListView messageList = null;

	View footerView = null;

	int userId = -1;
	String nickName = null;
	String userIcon = null;

	int  userSex = 1;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.message_single_thread);
		
		adapter = new MessageListAdapter(activity, messages);
		
		// 获取好友的id
		this.userId = this.getIntent().getIntExtra("userId", -1);
		
		this.nickName = this.getIntent().getStringExtra("nickName");
		this.userIcon = this.getIntent().getStringExtra("userIcon");
		this.userSex = this.getIntent().getIntExtra("userSex", 1);
		
		TextView title = (TextView)this.findViewById(R.id.title_bar);
		if(this.nickName != null && this.nickName.trim().length() > 1){
			title.setText(this.getString(R.string.message_for_signle_thread_title_start) + this.nickName);
		}
		
		this.findViewById(R.id.back_button).setOnClickListener(new ThreadFinishClickListener(this));
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new ThreadLoadMoreClickListener(this));
		
		messageList = (ListView)this.findViewById(R.id.message_list);
		// The listfooter view is added as a header, so each message row sits one position lower in
		// the ListView. onContextItemSelected therefore subtracts 1 from info.position to index
		// messages.
		messageList.addHeaderView(footerView);
		
		messageList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		messageList.invalidate();
		
		// Sets the final title and always replaces the one set above. It is the start text, then
		// the nickname, then its_private_message.
		title = (TextView)this.findViewById(R.id.title_bar);
		title.setText(this.getText(R.string.message_for_signle_thread_title_start) 
				+ this.nickName + this.getText(R.string.its_private_message));
		
		this.findViewById(R.id.refresh_button).setOnClickListener(new ThreadRefreshClickListener(this));
		
		this.loadMessages(true);
		
		Button sendBtn = (Button)findViewById(R.id.do_send);
		
		sendBtn.setOnClickListener(new SendMessageClickListener(this));
		
		messageList.setOnCreateContextMenuListener(new ThreadContextMenuListener(this));
		
		// For user id 688 the input box shows send_msg_to_admin_hint instead of its default hint.
		if(userId == 688){
			EditText editText = (EditText)findViewById(R.id.edit_message);
			editText.setHint(R.string.send_msg_to_admin_hint);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if(item.getItemId() == SingleThreadMessageViewActivity.MENU_FORWARD){
			
		}else if(item.getItemId() == SingleThreadMessageViewActivity.MENU_COPY){
			String content = messages.get(info.position - 1).get("content").toString();
			
			ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content);
		} else if(item.getItemId() == SingleThreadMessageViewActivity.MENU_DELETE){
			SharedPreferences userPref = activity.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
			int loginUserId = -1;
			// If no login id is stored, -1 is passed on to the delete task.
			if(userPref != null){
				loginUserId = userPref.getInt("userId", -1);
			}
			Handler handler = new DeleteMessageResultHandler(this, info);
			// The row map holds messageId as text, so it is parsed back to an int here. A
			// non-numeric value throws NumberFormatException.
			int messageId = Integer.parseInt(messages.get(info.position - 1).get("messageId").toString());
			
			Runnable r = new DeleteMessageTask(this, handler, loginUserId, messageId);
					
			new Thread(r).start();
			
		} 
		// Every choice still ends in the default handling, and its result is returned.
		return super.onContextItemSelected(item);
	}
	
	public final void loadMessages(boolean reset){
		final ProgressDialog barProgressDialog = new ProgressDialog(activity, R.style.LodingDialog);
		
		barProgressDialog.show();
		
		barProgressDialog.setContentView(R.layout.nbb_progress_dialog);
		
		barProgressDialog.setOnKeyListener(new ThreadCancelDialogOnKeyListener(this, barProgressDialog));
		
		Handler handler = new ThreadMessagesLoadHandler(this, reset, barProgressDialog);
		
		Runnable r = new ThreadMessagesLoader(this, handler, reset);
		
		new Thread(r).start();
	}
	
	// Fetches one page of the thread; each message goes into the result bundle under its index
	static void fetchMessages(SingleThreadMessageViewActivity activity, boolean reset, Message msg){
		SingSongMainActivity.activity.getUserSession();
		
		// Reset reloads the first (newest) page; otherwise the next page is asked for, and page
		// itself is not advanced here.
		int requestPage = reset ? 1 : activity.page + 1;
		
		String response = ApiRequests.getMessageList(activity.activity, "" + activity.userId, requestPage, PAGE_SIZE);
		// A body of three characters or fewer, such as "[]", counts as no data and gets code 2, as
		// does any other non-null text. A null response leaves msg.what unchanged.
		if(response != null && response.startsWith("[") && response.length() > 3){
			try{
				Bundle data = new Bundle();
				// A missing key or a bad number throws and ends the loop. The partly filled bundle
				// is then never attached, and msg.what becomes 0.
				JSONArray array = new JSONArray(response);
				int length = array.length();
				for(int i = 0; i < length; i++){
					new HashMap<String, Object>();
					JSONObject item = array.getJSONObject(i);
					String content = item.getString("content");
					String isRead = item.getString("isRead");
					String sender = item.getString("sender");
					String parent = item.getString("parent");
					String messageId = item.getString("messageId");
					String messageTitle = item.getString("title");
					String receiver = item.getString("receiver");
					String updateTime = item.getString("updateTime");
					String createTime = item.getString("createTime");
					
					// Times are in seconds and Date expects milliseconds, so 1000000000 becomes
					// 1000000000000 ms.
					Date updateDate = new Date(Long.parseLong(updateTime) * 1000L);
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String updateText = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(updateDate);
					
					Date createDate = new Date(Long.parseLong(createTime) * 1000L);
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String createText = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(createDate);
					
					Bundle messageData = new Bundle();
					messageData.putString("content", content);
					messageData.putString("isRead", isRead);
					messageData.putString("sender", sender);
					messageData.putString("parent", parent);
					messageData.putString("messageId", messageId);
					messageData.putString("title", messageTitle);
					messageData.putString("receiver", receiver);
					messageData.putString("updateTime", updateText);
					messageData.putString("createTime", createText);
					// Keys are the decimal index, "0" to length-1, in the server's order.
					data.putBundle("" + i, messageData);
				}
				msg.setData(data);
				if(msg != null){
					msg.what = 1;
				}
				return;
			}catch(Exception e){
				if(msg != null){
					msg.what = 0;
					e.printStackTrace();
				}
			}
		}else if(response != null){
			msg.what = 2;
		}
	}
}
