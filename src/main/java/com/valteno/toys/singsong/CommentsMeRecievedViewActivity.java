/*
 * Shows the comments the logged-in user has received, and lets each row download and play its
 * audio. onCreate reads the joke and file extras and then calls loadComments. loadComments shows a
 * progress dialog and starts a worker thread running CommentsLoadRunnable with a
 * CommentsLoadHandler. loadCommentsData is the static fetch step: it fills a Message with one page
 * of comments from ApiRequests. Row actions come through toggleDownload, which starts or cancels a
 * CommentsPlayTask, and through openUserProfile. Download state is shared in isDownloading,
 * currentItem, downloadTask and listAdapter, and resetPlayback clears the flag, puts the row back
 * to "play" and stops a playing player.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.CommentAdapter;
import com.valteno.toys.util.HttpUtil;
import com.valteno.toys.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsMeRecievedViewActivity extends NbbBaseActivity {
	
	static long lastClickTime = 0;
	static long lastRefreshTime = 0;
	
	TextView titleView = null;
	ArrayList<HashMap<String,Object>> dataList = new ArrayList<HashMap<String,Object>>();
	CommentAdapter adapter = null;
	/**
	 * Row whose audio is being fetched. toggleDownload sets it and resetPlayback writes its status
	 * back to "play".
	 */
	HashMap<String, Object> currentItem = null;
	/**
	 * Adapter redrawn when the status of currentItem changes. It is copied from adapter when a
	 * download starts and is null until then, so resetPlayback skips the redraw before the first
	 * download.
	 */
	CommentAdapter listAdapter = null;
	
	CommentsMeRecievedViewActivity activity = null;
	
	int state = 0;
	String jokeId = null;

	
	boolean loading = false;
	/**
	 * The CommentsPlayTask started last. toggleDownload and closeActivity cancel it while
	 * isDownloading is true.
	 */
	CommentsPlayTask downloadTask = null;
	/**
	 * Taken from the launching intent. toggleDownload uses each row's own fileUrl instead.
	 */
	String fileUrl = null;
	View headerView = null;
	boolean isDownloading = false;
	boolean cancelled = false;
	
	AudioRecorder audioRecorder = null;
	boolean paused = false;
	boolean ready = false;
	AudioManager audioManager = null;
	
    MediaPlayer player = null;

    
    MediaPlayer previewPlayer = null;
    
    boolean progressUpdating = false;
    int progress = 0;
    Dialog dialog = null;
    /**
     * Built with this activity. stopProgressUpdates removes any pending run of it from handler.
     */
    Runnable progressUpdater = new CountdownRunnable(this);
    View.OnClickListener itemClickListener = new CancelCountdownClickListener(this);
    /**
     * Made while the activity is constructed, so it posts to the thread that built it, which is
     * the main thread for activities.
     */
    Handler handler = new Handler();

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Has to run before setContentView, or Android throws. The layout supplies its own
    	// title_bar.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        headerView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.listheader, null,false);
        state = 1;
        
        
		
        Intent i = getIntent();
        // Either value is null when its extra is missing.
        this.jokeId = i.getStringExtra("jokeId");
        this.fileUrl = i.getStringExtra("fileUrl");
        
        
        
        this.setContentView(R.layout.who_comment_me_view);
        String head = i.getStringExtra("url");
        

        // The first load is a refresh. refreshComments reloads later with isRefresh false.
        loadComments(true);
        
        setTitle(getText(R.string.comment_me_view_title));
        
        TextView tv = ((TextView)this.findViewById(R.id.title_bar));
        tv.setText(getString(R.string.comment_me_title));
        
        
        Button commentBtn = (Button)findViewById(R.id.text_button);
        commentBtn.setText(activity.getString(R.string.comment_song_title));
        commentBtn.setOnClickListener(new OpenUserJokeListClickListener(this));
        findViewById(R.id.back_button).setOnClickListener(new CommentsActionClickListener(this));
	 }

	/**
	 * 停止下载后关闭页面
	 */
	static void closeActivity(CommentsMeRecievedViewActivity activity){
		// Only an active download has a task to cancel. resetPlayback then restores the row and
		// stops a playing player before finish.
		if (activity.isDownloading){
			activity.downloadTask.cancel(true);
			activity.resetPlayback();
		}
		activity.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, and a selection below is consumed with no action.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * 开始或取消下载
	 */
	public final void toggleDownload(int position){

		
		
		// Any failure, such as a position outside dataList, is printed and swallowed, and the
		// flags stay as they were when it threw.
		try{
			if (isDownloading){
				
				HashMap<String, Object> item = dataList.get(position);
				
				if (currentItem.equals(null)){
					isDownloading = false;
					Object status = currentItem.get("status");
					
					if (status.equals("downloading")){
						downloadTask.cancel(true);
						downloadTask = null;
					}
					this.resetPlayback();
				}else{
					// Cancels the running task. resetPlayback then clears isDownloading and sets
					// the row's status back to "play".
					downloadTask.cancel(true);
					this.resetPlayback();
				}
			}else{
				// Start path: clears cancelled, then marks the row "downloading" and redraws it
				// before the task starts, so the row changes at once.
				this.cancelled = false;
				this.listAdapter = this.adapter;
				this.currentItem = (HashMap<String, Object>) dataList.get(position);
				
				
				currentItem.put("status", "downloading");
				listAdapter.notifyDataSetChanged();
				
				
				HashMap<String, Object> item = new HashMap<String, Object>();

				// The row's own URL, which shadows the fileUrl field taken from the intent.
				String fileUrl = (String) currentItem.get("fileUrl");
				
				downloadTask = new  CommentsPlayTask(this,fileUrl);
				
				downloadTask.execute(new String[] { fileUrl });
				// Set only after execute, so if building or starting the task throws, the flag
				// stays false.
				isDownloading = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void loadComments(boolean isRefresh){
		// The dialog is shown first and then given its layout, because a ProgressDialog installs
		// its own content on first show and would replace a view set earlier.
		ProgressDialog progressDialog = new ProgressDialog(activity,R.style.LodingDialog);
		progressDialog.show();
		progressDialog.setContentView(R.layout.nbb_progress_dialog);
		progressDialog.setOnKeyListener(new CancelDialogOnKeyListener(this, progressDialog));
 
		
        CommentsLoadHandler handler = new CommentsLoadHandler(this,isRefresh, progressDialog);

         
         // The fetch runs off the main thread. The runnable and CommentsLoadHandler both receive
         // isRefresh, and the handler also holds the dialog.
         Thread thread = new Thread(new CommentsLoadRunnable(this,handler,isRefresh));     
         thread.start();
		
	}

	/**
	 * 读取评论列表并写入消息：1 成功，0 解析失败，2 没有数据
	 */
	static void loadCommentsData(CommentsMeRecievedViewActivity activity, int page, Message message){
		activity.findViewById(R.id.comment_list);
		SharedPreferences sharedPreferences = activity.activity.getSharedPreferences("loginUser", 0);
		// Falls back to -1 when there are no prefs or the stored userId is not positive. For
		// example, a stored 0 sends -1 and a stored 42 sends 42.
		String userIdText = "-1";
		if (sharedPreferences != null){
			int loginUserId = sharedPreferences.getInt("userId", -1);
			if (sharedPreferences.getInt("userId", -1) > 0){
				userIdText = new StringBuilder(String.valueOf(loginUserId)).toString();
			}
		}
		// A null reply, or any reply that is neither a JSON array nor "0", leaves message.what as
		// it was.
		String result = ApiRequests.getCommentsToMe(activity.activity, page, Integer.parseInt(userIdText));
		if (result != null && result.startsWith("[")){
			try{
				Bundle bundle = new Bundle();
				JSONArray array = new JSONArray(result);
				int length = array.length();
				// Each entry becomes a Bundle stored under its index as a string ("0", "1" and so
				// on), so the reader can walk the entries in order.
				for (int index = 0; index < length; index++){
					new HashMap<String, Object>();
					// Every field is required. One missing key throws JSONException, and the whole
					// page is reported as what 0 with no data set.
					JSONObject jsonObject = array.getJSONObject(index);
					int replyId = jsonObject.getInt("replyId");
					int jokeId = jsonObject.getInt("jokeId");
					String type = jsonObject.getString("type");
					String content = jsonObject.getString("content");
					String fileUrl = jsonObject.getString("fileUrl");
					String userId = jsonObject.getString("userId");
					String deviceId = jsonObject.getString("deviceId");
					String createTime = jsonObject.getString("createTime");
					String userName = jsonObject.getString("userName");
					String userSex = jsonObject.getString("userSex");
					String userIcon = jsonObject.getString("userIcon");
					String nickName = jsonObject.getString("nickName");
					String jokeName = jsonObject.getString("jokeName");
					String isDonate = jsonObject.getString("isDonate");
					int world = jsonObject.getInt("world");
					// createTime is in seconds, so 90 becomes 90000 ms.
					Date date = new Date(Long.parseLong(createTime) * 1000L);
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The stored createTime is this formatted text, not the raw seconds.
					String timeText = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(date);
					Bundle itemBundle = new Bundle();
					// Numbers are turned into strings too, so every value in the item Bundle is a
					// String.
					itemBundle.putString("replyId", new StringBuilder().append(replyId).toString());
					itemBundle.putString("jokeId", new StringBuilder().append(jokeId).toString());
					itemBundle.putString("type", "" + type);
					itemBundle.putString("content", "" + content);
					itemBundle.putString("fileUrl", "" + fileUrl);
					itemBundle.putString("userId", "" + userId);
					itemBundle.putString("deviceId", "" + deviceId);
					itemBundle.putString("createTime", "" + timeText);
					itemBundle.putString("userName", "" + userName);
					itemBundle.putString("userSex", "" + userSex);
					itemBundle.putString("userIcon", userIcon);
					itemBundle.putString("nickName", "" + nickName);
					itemBundle.putString("jokeName", "" + jokeName);
					itemBundle.putString("isDonate", "" + isDonate);
					itemBundle.putString("world", "" + world);
					bundle.putBundle("" + index, itemBundle);
				}
				message.setData(bundle);
				if (message != null){
					message.what = 1;
				}
				return;
			}catch(JSONException e){
				if (message != null){
					message.what = 0;
					e.printStackTrace();
				}
			}
		}else if (result != null && result.equals("0")){
			// A reply of exactly "0" gives what 2 with no data set.
			message.what = 2;
		}
	}

	static void refreshComments(CommentsMeRecievedViewActivity activity){
		// Reloads with isRefresh false through the same dialog and thread path.
		activity.loadComments(false);
	}
	
	final void resetPlayback(){
		
		// Cleared first, so the next toggleDownload takes the start path.
		isDownloading = false;
		
		if (currentItem != null){
			currentItem.put("status", "play");
		}
		if (listAdapter != null){
			listAdapter.notifyDataSetChanged();
		}

		
		// The player is stopped and released only while it is playing. A paused or finished player
		// is left as it is.
		if (player != null){
			if (player.isPlaying()){
				player.stop();
				player.release();
				
			}
		}
		
	}

	static void onDownloadFinished(CommentsMeRecievedViewActivity activity, String url, String path){
		// Runs on the caller's thread with the given source URL and target path.
		HttpUtil.downloadAndMove(url, path);
		boolean cancelled = activity.cancelled;
	}

	static void stopProgressUpdates(CommentsMeRecievedViewActivity activity){
		activity.progressUpdating = false;
		// Removing the runnable drops any run already posted, so no further update fires.
		activity.handler.removeCallbacks(activity.progressUpdater);
	}

	public final void openUserProfile(int position){
		try{
			HashMap<String, Object> item = dataList.get(position);
			// A missing or empty userId shows a toast instead of opening a profile.
			Object userId = item.get("userId");
			
			if (userId == null || userId.toString().equals("")){
				Toast.makeText(this, getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT).show();
			}else{
				// A non-numeric userId throws here. The catch prints it, and no toast is shown.
				int user_id = Integer.parseInt(userId.toString());
				Intent intent = new Intent(this, UserProfileActivity.class);
				intent.putExtra("userId", user_id);
				startActivity(intent);
			}
			
			
		}catch(Exception e){
		e.printStackTrace();	
		}
	}
    
}
