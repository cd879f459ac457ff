/*
 * Base activity for song-list screens. It creates its storage folders on external storage when
 * created, loads list pages on a background thread, and routes row taps (play, vote, profile,
 * detail) to shared helpers. Playback of list items streams through the AudioController singleton,
 * while preview of a fresh recording uses the inherited mp player on the record cache file.
 * Recording dialogs write that cache file, then upload dialogs send it, with the upload methods
 * reporting through a Message's what code. PLAYING_POSITION, PLAYING_STATUS and recorder are
 * static, so every instance shares them.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welneto.yaamp.YaampActivity;
import com.valteno.android.widget.RefreshListView;
import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.feed.FollowerAdapter2;
import com.valteno.toys.feed.ItemEventCallback;
import com.valteno.toys.feed.ItemHolder;
import com.valteno.toys.feed.JokeSimpleAdapter;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.DeviceId;
import com.valteno.toys.util.FavoriteSender;
import com.valteno.toys.util.HttpUtil;
import com.valteno.toys.util.UserSession;
import com.upload.client.FormUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class SongListActivity extends PlayAudioActivity{
	/**
	 * Set to this in onCreate and used as the Context by the methods below and the helper objects
	 * given this, so it is null until onCreate runs.
	 */
	public SongListActivity activity = null;

	protected int userId;

	public static final String ROOT_DIR = "acme_singsong";
	/**
	 * Evaluated once at class load. The relative constants below are joined to it to form absolute
	 * paths, e.g. SD_CARD_ROOT + APP_DIR + RECORD_CACHE_FILE gives the external root followed by
	 * "acme_singsong/cache.dat".
	 */
	public static final String SD_CARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	public static final String APP_DIR = ROOT_DIR + File.separator;
	/**
	 * The AudioRecorder is built with the relative APP_DIR + RECORD_CACHE_FILE, while upload and
	 * local playback read the same name with SD_CARD_ROOT in front.
	 */
	public static final String RECORD_CACHE_FILE = "cache.dat";
	/**
	 * Unlike the folder constants around it, this path is already absolute.
	 */
	public static final String DOWNLOAD_CACHE_FILE = SD_CARD_ROOT + APP_DIR + "downloadcache.dat";
	public static final String STORY_DIR = ROOT_DIR + File.separator + "story" + File.separator;
	public static final String COMMENT_DIR = ROOT_DIR + File.separator + "comment" + File.separator;
	public static final String AVATAR_DIR = ROOT_DIR + File.separator + "avatars" + File.separator;
	public static final String AVATAR_CACHE_FILE = AVATAR_DIR + "temp.png";	
	public static final String PHOTO_DIR = ROOT_DIR + File.separator + "photos" + File.separator;
	public static final String PHOTO_CACHE_FILE = PHOTO_DIR + "temp.png";
	public static final String STORY_FILE = "file.dat";
	public static final String COMMENT_FILE = "file.dat";
	public static final String PHOTO_EXTENSION = ".png";
	public static final String AVATAR_EXTENSION = ".png";
	
	protected View playingView = null; 
	protected RoundProgressBar playProgressBar = null;

	protected ImageView playerImage = null;
	protected ImageView downloadingIndicator = null;
	protected View footerView = null;
	/**
	 * -1 means no row is playing; doUpdateStoryList resets it before each reload.
	 */
	public static int PLAYING_POSITION = -1;
	/**
	 * Holds one of the STATUS_ constants below; stop() and setPlayStatus write it.
	 */
	public static int PLAYING_STATUS = 0;
	public static final int STATUS_PLAY = 0;
	public static final int STATUS_PAUSE = 1;
	public static final int STATUS_DOWNLOADING = 2;
	int currentPage = 1;
	boolean isRecorderTimerStarted = false;	
	public int recorderTimerCounter = 0;
	
	public Dialog recorderDialog = null;
	
	/**
	 * listItemAdapter must be set by the subclass before a return from the detail screen, because
	 * onActivityResult asks it for the playing row's cached view.
	 */
	protected JokeSimpleAdapter statusChangingAdatper = null, listItemAdapter = null;
	
	/**
	 * One map per list row, indexed by adapter position; rows are read for "jokeId", "userId" and
	 * "fileUrl", the last stored encrypted and passed through DesCipher2.decrypt before use.
	 */
	protected ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<HashMap<String,Object>>();
	protected HashMap<String, Object> statusChangingItemOfJokeStory = null;
	protected FollowerAdapter2 userItemAdapter = null;
	
	public boolean isRecording = false;
	AudioPlayTask2 downloadAudioTask;
	
	boolean isPlayingLocal = false;

	boolean isStopLoadTheAudioFile = false;
	
	public TextView recordCounterTextView;
	/**
	 * Posted on mHandler by addTimer and removed by removeTimer; mHandler is created with the
	 * activity, so the task runs on the main thread.
	 */
	private Runnable mUpdateTimeTask = new RecorderCountdownRunnable(this);
	
	Handler mHandler = new Handler();

	/**
	 * Replaced with a new recorder each time a recording dialog opens.
	 */
	public static AudioRecorder recorder = null;
	
	protected RefreshListView lv = null;

	
	/**
	 * Milliseconds. uploadCacheFileUpyun turns the difference into whole seconds, e.g. begin 10000
	 * and end 45500 give 35.
	 */
	public static long endTime = 0, beginTime = 0;// the time for recording
	
	ItemEventCallback mJokesListener = new SongItemActionListener(this);

	String favRet = "";
	
	public static int SONG_MUNU_GROUP_ID = 0;
	public static int CONTEXT_MENU_DELETE = 1;
	public static int CONTEXT_MENU_BAN_DEVICE = 2;
	public static int CONTEXT_MENU_CANCEL = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The folders must exist before any list or recording code writes into them.
		initStorage();
		
	}
	
	protected void initListView()
	{		
		// true asks the loader for a refreshed first page; loadMoreItems passes false to append.
		doUpdateStoryList(true, userId, null);
	}

	private void loadMoreItems(View view)
	{
		doUpdateStoryList(false, userId, null);
	}
	
	/**
	 * Any playing audio is stopped before the reload. Stopping goes before the view fields are
	 * nulled, because setPlayStatus returns early without playingView, which would leave the old
	 * row showing a pause icon. A modal progress dialog covers the load. StoryListLoaderTask runs
	 * on a new thread and posts its results to SongListLoadHandler, which is built here on the
	 * caller's thread.
	 */
	public void doUpdateStoryList(final boolean isRefresh,final int userId,final String requestType)
	{
		stop();
		setPlayStatus(STATUS_PLAY);	
		playingView = null;
		playProgressBar = null;
		PLAYING_POSITION = -1;
		final ProgressDialog progressDialog = new ProgressDialog(activity,
				R.style.LodingDialog);
		progressDialog.show();
		progressDialog.setContentView(R.layout.nbb_progress_dialog);
		// The back-key listener receives the dialog so it can act on it while the load runs.
		progressDialog.setOnKeyListener(new ProgressBackKeyListener(this, progressDialog));
		final boolean isPullDownToRefresh = isRefresh;
		Handler handler = new SongListLoadHandler(this, isPullDownToRefresh, progressDialog); 
		Thread t = new Thread(new StoryListLoaderTask(
				this, handler, isRefresh,
				userId, requestType));
		t.start();
	}
	
	/**
	 * The row view's tag must be an ItemHolder; its progress bar and picture view become the
	 * controller's display for this item.
	 */
	public void clickPlayButtonAtPosition(final int position, final View listItemView) {
		statusChangingItemOfJokeStory = mArrayList.get(position);
		String playUrl = DesCipher2.decrypt((String) statusChangingItemOfJokeStory
				.get("fileUrl"));
		String jokeId = (String) statusChangingItemOfJokeStory.get("jokeId");
		playProgressBar = (RoundProgressBar) ((ItemHolder) listItemView.getTag()).donateIconView;
		playerImage = ((ItemHolder) listItemView.getTag()).pictureView;
		String filePath = playUrl;
		downloadingIndicator = ((ImageView) listItemView
				.findViewById(R.id.joke_downloading_indicator));
		AudioController controller = AudioController.getInstance();
		// tapping the item that is already playing only stops it
		if (controller.isPlaying()) {
			// Read before stop2 so the comparison uses the audio that was playing. Tapping row A
			// while A plays only stops it; tapping B while A plays stops A, then scores and plays
			// B.
			boolean sameUrl = controller.isSameUrl(playUrl);
			controller.stop2();
			if (!sameUrl) {
				// A score is added only when a new play starts, never on a tap that just stops.
				controller.addScore(jokeId, activity);
				controller.play(this, listItemView, filePath,
						playProgressBar, playerImage, downloadingIndicator);
			}
		} else {
			controller.addScore(jokeId, activity);
			controller.play(this, listItemView, filePath,
					playProgressBar, playerImage, downloadingIndicator);
		}
	}
	/**
	 * The task is kept in downloadAudioTask so release() can cancel it.
	 */
	private void play(String filePath){
		downloadAudioTask = new AudioPlayTask2(this, filePath);
		downloadAudioTask.execute(new String[]{filePath});
	}

	/**
	 * The inherited mp is stopped and released only while it is playing; a paused or idle player
	 * is left in place. The finally block resets the row icon even if stopping throws.
	 */
	public void stop() {
		PLAYING_STATUS=0;
		try{
		    if (mp != null && mp.isPlaying()) {
		        mp.stop();
		        mp.release();
		        mp = null;
		    }}catch(Exception e)
		    {
		    		// "null" is logged in place of a missing exception message, since Log does not
		    		// accept a null message.
		    		Log.e("stop()@SongListActivity", e.getMessage() == null ? "null": e.getMessage());
		    }
		    finally{
		    	setPlayStatus(STATUS_PLAY);}
	}
	
	final void downloadAudio(String filePath, String cacheFilePath){
		HttpUtil.downloadAndMove(filePath, cacheFilePath);
		if (isStopLoadTheAudioFile) {
			
		}
	}
	
	/**
	 * The vote request runs on its own thread with requestCode choosing the request kind, and
	 * SubmitResultHandler receives the result together with the button. The button is disabled
	 * right after the thread starts, so a second tap cannot start another request.
	 */
	public  void clickHappyOrNotBtn(final int position,final int requestCode, final View view) {
		String jokeid = (String) mArrayList.get(position).get("jokeId");
		
		Handler handler = new SubmitResultHandler(this, view);		
		Thread t = new Thread(new RequestRunnable(this, jokeid, requestCode,
				handler));
		t.start();
		
		view.setEnabled(false);
	}
	
	public void onVoiceRecordBtnClick(View v) {
		// A user id of zero or less is treated as not logged in: only a toast is shown.
		if(getUserId()<=0)
			{
			Toast.makeText(activity, R.string.must_login, Toast.LENGTH_SHORT).show();
			return;
			}
		initVoiceRecordDialog();
	}

	final void initVoiceRecorderActivity()
	{
		startActivity(new Intent(activity, YaampActivity.class));
	}

	/**
	 * The dialog is shown before the buttons get listeners; all three views are looked up in
	 * recording_dialog's content.
	 */
	private void initVoiceRecordDialog() {
		recorder = new AudioRecorder(APP_DIR
				+RECORD_CACHE_FILE);			
		recorderDialog = new FullScreenDialog(this, this);
		
		recorderDialog.setContentView(R.layout.recording_dialog); 
		View leftButton =  recorderDialog.findViewById(R.id.left_button);
		View rightButton =  recorderDialog.findViewById(R.id.right_button);
		View addMusicButton = recorderDialog.findViewById(R.id.add_music_button);
		recorderDialog.show();
		
		rightButton.setOnClickListener(new StopRecordingClickListener2(this));
		
		addMusicButton.setOnClickListener(new VoiceRecorderStartClickListener(this));
		
		leftButton.setOnClickListener(new RecordToggleClickListener3(this, addMusicButton, leftButton));
		
	}
	
	public void repalyDirect(final String audioId) {
		onVoiceRecordReplyBtnClick(audioId);
	}

	public void repalyTextDirect(final String referId) {
		doReplyByText(referId);
	}

	/**
	 * referId is handed to the toggle listener so the recording started here is tied to the item
	 * being replied to.
	 */
	public void onVoiceRecordReplyBtnClick(final String referId) {
		if(getUserId()<=0)
		{
		Toast.makeText(activity, R.string.must_login, Toast.LENGTH_SHORT).show();
		return;
		}		
		recorder = new AudioRecorder(APP_DIR
				+RECORD_CACHE_FILE);
		recorderDialog = new BackKeyBlockDialog(this,this);
		recorderDialog.setContentView(R.layout.recording_reply_dialog); 
		recorderDialog.setTitle(getString(R.string.recording_dialog_title_to_start));
		View leftButton =  recorderDialog.findViewById(R.id.left_button);
		View rightButton =  recorderDialog.findViewById(R.id.right_button);
		recorderDialog.show();		
		
		rightButton.setOnClickListener(new RecorderCancelListener(this));
		leftButton.setOnClickListener(new RecorderToggleListener(this, leftButton, referId));
		
	}
	/**
	 * Opens the dialog for playing back, naming and submitting a new recording; the submit
	 * listener receives the dialog and its left button.
	 */
	public void doUploadRecording(){

		Dialog uploadRecordingDialog = new BackKeyBlockProgressDialog(
				this, this);

		uploadRecordingDialog.setContentView(R.layout.upload_recording_dialog);
		uploadRecordingDialog.setTitle(getString(R.string.udload_recording_dialog_title));
		final View leftButton = uploadRecordingDialog
				.findViewById(R.id.left_button);
		View rightButton = uploadRecordingDialog
				.findViewById(R.id.right_button);
		
		ImageView localPlayButton = (ImageView)uploadRecordingDialog.findViewById(R.id.image_button);
		uploadRecordingDialog.show();
		
		localPlayButton.setOnClickListener(new LocalPlayToggleListener(this, localPlayButton));
		

		//cancel recording
		rightButton.setOnClickListener(new DialogCancelAndHideListener(this, uploadRecordingDialog));
			
			leftButton.setOnClickListener(new ReplyTitleSubmitListener(this,leftButton, uploadRecordingDialog));

		
	
	}
	

	
	/**
	 * Shows the tip overlay with the given text and hides the retry panel, then hides the overlay
	 * again after 2500 ms. Each call posts its own hide task without removing earlier ones, so
	 * each pending task still fires on its own schedule.
	 */
	final void showUploadTips(int resId){
		View overlay = activity.findViewById(R.id.toast_container);
		View overlay2 = activity.findViewById(R.id.retry_dialog);
		TextView overlayText = (TextView)activity.findViewById(R.id.upload_tips);
		overlay.setVisibility(View.VISIBLE);
		overlay.bringToFront();
		overlayText.setVisibility(View.VISIBLE);		
		overlay2.setVisibility(View.GONE);
		overlayText.setText(resId);

		Runnable dismissToast = new HideViewsRunnable(this, overlayText, overlay);
		mHandler.postDelayed(dismissToast,2500);
	}
	
	/**
	 * The record and retry buttons may be missing from the current layout, hence the null checks,
	 * while the overlay views and progress bar are dereferenced directly. The upload runs in
	 * UploadRunnable on a new thread, and UploadStatusHandler gets every view it needs to restore
	 * the screen when the result arrives.
	 */
	final void doUploadRecord2(final Dialog dialog,final View leftButton)
	{
		 ImageButton recordButton = (ImageButton)activity.findViewById(R.id.app_recorder);
		 ImageButton retryButton = (ImageButton)activity.findViewById(R.id.upload_retry);
		 if(recordButton!=null)
		 recordButton.setVisibility(View.GONE);
		View overlay = activity.findViewById(R.id.toast_container);
		View overlay2 = activity.findViewById(R.id.retry_dialog);
		View overlayText = activity.findViewById(R.id.upload_tips);
		overlay.setVisibility(View.VISIBLE);
		overlayText.setVisibility(View.VISIBLE);
		overlay2.setVisibility(View.GONE);
		
		showUploadTips(R.string.uploading_action_desc);
		if(retryButton!=null)
		retryButton.setOnClickListener(
				new UploadRetryPanelListener(this,overlay, overlayText, overlay2, retryButton, dialog, leftButton, recordButton));
		View progressbar = activity.findViewById(R.id.upload_progressbar);
		progressbar.setVisibility(View.VISIBLE);
		
		UploadStatusHandler handler = new UploadStatusHandler(this, leftButton, dialog, progressbar, retryButton, recordButton);
		new Thread(new UploadRunnable(this, handler, dialog)).start();
	}

	
	/**
	 * Same layout flow as doUploadRecording, but for feedback, with its own listeners for
	 * playback, cancel and submit.
	 */
	public void doUploadRecordingOfFeedback(){

		Dialog uploadRecordingDialog = new BackKeyBlockDialogTwo(
				this, this);

		uploadRecordingDialog.setContentView(R.layout.upload_recording_feedback_dialog);
		uploadRecordingDialog.setTitle(getString(R.string.udload_recording_dialog_title));
		final View leftButton = uploadRecordingDialog
				.findViewById(R.id.left_button);
		View rightButton = uploadRecordingDialog
				.findViewById(R.id.right_button);
		
		ImageView localPlayButton = (ImageView)uploadRecordingDialog.findViewById(R.id.image_button);
		uploadRecordingDialog.show();
		
		// A layout lacking the add-music views makes findViewById return null; the catch absorbs
		// the resulting exception so the dialog still works.
		try{
			
		uploadRecordingDialog.findViewById(R.id.add_music_button).setVisibility(View.GONE);
		uploadRecordingDialog.findViewById(R.id.add_music_button_desc).setVisibility(View.GONE);
		}catch(Exception e){}
		localPlayButton.setOnClickListener(new LocalPlayToggleListenerTwo(this, localPlayButton));
		

		//cancel recording
		rightButton.setOnClickListener(new DialogCancelListener(this, uploadRecordingDialog));
			
			leftButton.setOnClickListener(new FeedbackSubmitListener(this, uploadRecordingDialog));

		
	
	}
	
	/**
	 * The counter restarts from ServerHelper.refreshInterval. Removing the task before posting
	 * keeps at most one pending copy, and the first run comes after 100 ms.
	 */
	public void addTimer(){
		isRecorderTimerStarted = true;
		recorderTimerCounter = ServerHelper.refreshInterval;
		mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);        
	}
	
	/**
	 * Sets msg.what to 0 for an empty title or a failure, -1 for a recording under 30 s, 1 on
	 * success, -2 when the server answers FORBIDDEN after the upload, and -3 when the upload-info
	 * request itself returns FORBIDDEN. If the info code is not OK or the upload answer does not
	 * start with "/songs", msg.what stays as the caller set it.
	 */
	public void uploadCacheFileUpyun(Message msg, Dialog dialog) {
		// the title has to be filled in first
		EditText jokeTitleEdit = (EditText)dialog.findViewById(R.id.joke_title_edit);	
		if(jokeTitleEdit==null||"".equals(jokeTitleEdit.getText().toString())){
			msg.what = 0;
		}
		else
		{
		String title = jokeTitleEdit.getText().toString();
		// The cast applies before the division; begin 0 and end 29999 give 29 s, which yields -1.
		int tl =  (int)(endTime - beginTime)/1000;
		if(tl < 30)
		{
			msg.what = -1;
		}
		else 
		{
		String timelength = String.valueOf(tl);
		int userId = getUserId();
		
		RadioGroup colorOptions = (RadioGroup) dialog
				.findViewById(R.id.color_tools);
		// The checked button's position among the group's children. With nothing checked, the id
		// is -1, findViewById returns null and indexOfChild gives -1, so "-1" is sent as color.
		int colorIndex = colorOptions
				.indexOfChild(colorOptions.findViewById(colorOptions
						.getCheckedRadioButtonId()));
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("timelength", timelength);
		params.put("userid", "" + userId);
		ApiRequests.addCommonParams(activity, params);		
		params.put("color", "" + colorIndex);
		try {
			File file = new File(SD_CARD_ROOT, APP_DIR + RECORD_CACHE_FILE);
			String data = ApiRequests.getUpyunUploadInfo(activity, "song");
			// Only a reply that looks like a JSON object is parsed; any other reply is compared
			// with the bare string "FORBIDDEN".
			if(data!=null&&data.startsWith("{")){
				JSONObject json = new JSONObject(data);
				String code = json.getString("code");
				if ("OK".equals(code)) 
				{
					String saveKey = json.getString("saveKey");
					String policy = json.getString("policy");
					String signature = json.getString("signature");
					String bucket = json.getString("bucket");
					// upload the file to the storage service, then report the saved path to the server
					data = FormUploader.upload(policy, signature, bucket, file.getAbsolutePath());
					// savepath is the saveKey from the info reply, not the upload answer, which is
					// only checked for its "/songs" prefix.
					if(data!=null&&data.startsWith("/songs"))
					{
						params.put("savepath", saveKey);
						String response = HttpUtil.postForm(ServerHelper.getServerUrl(activity)
								+"app/joke/uploadupyuncallbacknew/", params);
						json = new JSONObject(response);
						String retcode = json.getString("code");
						String retmsg = json.getString("msg");
						// The handler receives the server's code and message for every outcome of
						// the callback, not only failures.
						Bundle bun = new Bundle();
						bun.putString("retcode", retcode);
						bun.putString("retmsg", retmsg);
						msg.setData(bun);
						
						if("OK".equals(retcode))
						{
							msg.what = 1;
							return;
						}
						else if("FORBIDDEN".equals(retcode))
						{
							msg.what = -2;
							return;
						}
						else{
							msg.what = 0;
							return;
						}
					}
					
				}
				}
			else if("FORBIDDEN".equals(data)){
					msg.what = -3;
				}
			}catch (Exception e) {				
			msg.what = 0;
			Log.v("UPDATE ERROR", e.getMessage() == null ? "null" : e.getMessage());
			SingSongMainActivity.activity.toastFromWorker("ERR:"+e.getMessage());
		}
		}
		}
	}	
	
	/**
	 * Sends the cache file with device id, user id, session and platform "0". Only a reply of
	 * exactly "OK" sets 1; any other reply or an exception sets 0.
	 */
	protected void uploadFeedBackCacheFile(Message msg) {

		int userId = getUserId();
		String session = getUserSession();
		Map<String, String> params = new HashMap<String, String>();
		String deviceId = DeviceId.getDeviceId2(activity);
		params.put("deviceid", deviceId);
		params.put("userid", "" + userId);
		params.put("platform", "0");
		params.put("session", session);
		try {
			File file = new File(SD_CARD_ROOT, APP_DIR + RECORD_CACHE_FILE);
			String data = null;
			data = HttpUtil.uploadMultipart(ServerHelper.getServerUrl(activity)
					+ "app/feedbackupload/", params, file);
			if ("OK".equals(data)) {
				msg.what = 1;
				return;
			} else {
				msg.what = 0;
				return;
			}

		} catch (Exception e) {
			msg.what = 0;
			e.printStackTrace();
		}
	}
	
	public void removeTimer(){
		isRecorderTimerStarted = false;
        mHandler.removeCallbacks(mUpdateTimeTask);
	}
	/**
	 * Shows the reply-upload dialog with listeners for local playback and cancel.
	 */
	public void doUploadReplyRecording(final String audioId){
		Dialog uploadRecordingDialog = new Dialog(this);

		uploadRecordingDialog.setContentView(R.layout.upload_recording_replay_dialog);
		final View leftButton = uploadRecordingDialog
				.findViewById(R.id.left_button);
		View rightButton = uploadRecordingDialog
				.findViewById(R.id.right_button);
		
		ImageView localPlayButton = (ImageView)uploadRecordingDialog.findViewById(R.id.image_button);
		uploadRecordingDialog.show();
		
		localPlayButton.setOnClickListener(new LocalPlayToggleListenerThree(this, localPlayButton));
		

		//cancel recording
		rightButton.setOnClickListener(new DialogCancelListenerTwo(this, uploadRecordingDialog));
	
	}
	/**
	 * A null or empty "userId" shows the not-registered toast. A non-numeric value throws
	 * NumberFormatException, which is caught, so nothing opens. "123" opens UserProfileActivity
	 * with 123.
	 */
	public void clickProfileIconAtPosition(int position,View view){		
		try {
			Object vipid = mArrayList.get(position).get("userId");
			if(vipid!=null && !vipid.toString().equals(""))			{
			int followerId = Integer.parseInt(vipid
					.toString());
			Intent i = new Intent(this, UserProfileActivity.class);
			i.putExtra("userId", followerId);
			startActivity(i);
			} else {
				Toast.makeText(this, getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The extra keys are what the detail screen reads, so they must stay as they are even where
	 * they differ from the ItemHolder field names. Request code 80 is matched in onActivityResult.
	 */
	public void doJokeItemClicked(View v) {
		ItemHolder holder = (ItemHolder)v.getTag();
		// The controller's views are reset before leaving; onActivityResult attaches them again if
		// audio is still playing on return.
		AudioController.getInstance().resetViews();
		Intent i = new Intent(activity, CommentViewActivity.class);
		i.putExtra("url", "http://weibo.cn");
		i.putExtra("userId",			holder.recordId);
		i.putExtra("nickName",	holder.nickNameView.getText());
		i.putExtra("remarkName",holder.nickNameView.getText());
		i.putExtra("createTime", holder.contentView.getText());
		i.putExtra("jokeName", holder.floorView.getText());
		i.putExtra("timeLength", holder.dateView.getText());
		i.putExtra("commentCount", holder.replyCountView.getText());
		i.putExtra("praiseCount", holder.vipView.getText());
		i.putExtra("listenCount", holder.nickName);
		i.putExtra("favCount", holder.favCount);
		i.putExtra("isDonate", holder.statusCode);
		i.putExtra("vip", holder.replyTotal);
		i.putExtra("vipInfo", holder.intro);
		i.putExtra("payed", (holder.likeTotal));

		i.putExtra("jokeId", (String) holder.pictureView.getTag(R.id.keyJokeId));
		i.putExtra("fileUrl", (String) holder.pictureView.getTag(R.id.keyJokeUrl));
		i.putExtra("shareLink", holder.mediaUrl);
		i.putExtra("level", holder.pageIndex);
		i.putExtra("color", holder.pageSize);
		i.putExtra("userIcon", holder.title);
		i.putExtra("userSex", holder.sortMode);
		i.putExtra("world", holder.gender);
		i.putExtra("authorWorld", holder.sexFlag);
		i.putExtra("xfqCount", holder.vipLevel);
		i.putExtra("xfqStatus", holder.payedFlag);
		i.putExtra("jkxhCount", holder.levelValue);
		i.putExtra("lastXfqUsers", holder.urlArray);
		i.putExtra("lastGiftUsers", holder.idArray);
		i.putExtra("isUserBanned", holder.colorIndex);
		i.putExtra("banTimes", holder.downloadState);
		startActivityForResult(i, 80);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored.
		if(requestCode==80 )
		{
			Log.v("SLA", "back from comment view");
			AudioController controller = AudioController.getInstance();
			// find the list item whose audio is the one held by the controller
			int index = -1;
			// Takes the first row whose decrypted URL matches the controller's current audio; with
			// no match nothing is reattached.
			for(int i=0;i<mArrayList.size();i++){
				if(controller.isSameUrl(DesCipher2.decrypt((String) mArrayList.get(i).get("fileUrl"))))
				{
					index = i;
					break;}
			}
			if(index<0)return;
			statusChangingItemOfJokeStory = mArrayList.get(index);
			String playUrl = DesCipher2.decrypt((String) statusChangingItemOfJokeStory
					.get("fileUrl"));
			int pos = index;
			// getCachedView must return a view for this position, because its tag is dereferenced
			// right away.
			playingView = listItemAdapter.getCachedView(pos);
			playProgressBar = (RoundProgressBar) ((ItemHolder) playingView.getTag()).donateIconView;
			playerImage = ((ItemHolder) playingView.getTag()).pictureView;
			downloadingIndicator = ((ImageView) playingView
					.findViewById(R.id.joke_downloading_indicator));
			Log.v("CVA", "update play progresss");
			if(controller.isPlaying())
				controller.attachViews(activity, playingView, playProgressBar,
					playerImage, downloadingIndicator);
			else 
			{
				controller.resetViews();
				
			}
			
		}
		
	}

	/**
	 * Plays the locally recorded cache file.
	 */
	public void play(ImageView playBtn) {
		// Preview is routed to the speakerphone.
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		am.setSpeakerphoneOn(true);
		// mp is reused when present. reset() returns it to the idle state that setDataSource
		// needs, and a player that refuses reset is replaced by a new one.
		if(mp==null)
			mp = new MediaPlayer();
		try {
			mp.reset();
		} catch (Exception e) {
			mp = null;
			mp = new MediaPlayer();
			mp.reset();			
		}
	    try {
			mp.setDataSource(SongListActivity.SD_CARD_ROOT+SongListActivity.APP_DIR
					+SongListActivity.RECORD_CACHE_FILE);
			
			mp.setOnCompletionListener(new LocalPlaybackCompletionListener(this, playBtn));
			// prepare() is synchronous, which suits a local file.
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same stop-and-release rule as stop(), but it clears isPlayingLocal and leaves the list row's
	 * icon untouched.
	 */
	final void stopLocal() {
		isPlayingLocal  = false;
		try{
		    if (mp != null && mp.isPlaying()) {
		        mp.stop();
		        mp.release();
		        mp = null;
		    }}catch(Exception e)
		    {
		    		Log.e("stopLocal()@SongListActivity", e.getMessage() == null ? "null": e.getMessage());
		    }
	}

	public void favDirect(String id){
		FavoriteSender sender = new FavoriteSender(activity);
		sender.addFavorite(id);
	}
	
	/**
	 * A STATUS_PAUSE status first cancels the download task, with interruption allowed, and stops
	 * playback before the activity finishes.
	 */
	public void release() {
		if(PLAYING_STATUS == STATUS_PAUSE)
		{
			downloadAudioTask.cancel(true);
			stop();
		}
		finish();
	}

	/**
	 * mkdir creates only the last path segment, so the parent folder must already exist.
	 */
	public void isDirExist(String dir) {
		File mFolder = new File(dir);
		if (!mFolder.exists()) {
			mFolder.mkdir();
		}
	}

	protected abstract void updateStoryListAutomicly(boolean b, int userId2,
			int i, Message message, int other, String direction);
	
	protected void doReplyByText(String referId) {
		if(getUserId()<=0)
		{
		Toast.makeText(activity, R.string.must_login, Toast.LENGTH_SHORT).show();
		return;
		}
		// Shown only to logged-in users; the submit listener gets referId so the text reply is
		// tied to that item.
		Dialog replyDialog = new BackKeyBlockDialogThree(
				this, this);

		replyDialog.setContentView(R.layout.reply_text_dialog);
		replyDialog.setTitle(getString(R.string.title_reply_song_text));
		final View leftButton = replyDialog
				.findViewById(R.id.left_button);
		View rightButton = replyDialog
				.findViewById(R.id.right_button);
		
		UserSession.getSession(activity);
		replyDialog.show();
		

		rightButton.setOnClickListener(new DialogDismissListener2(this, replyDialog));
			
			leftButton.setOnClickListener(new ReplySubmitListener(this, replyDialog, referId));
	}

	
	public  void doShareJoke(final String title,final String content, final String jokeId) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The shared text places the title, content and jokeId between four string resources, in
		// that order.
		intent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_this_song_desc_0)+title+getText(R.string.share_this_song_desc_1)+content+getText(R.string.share_this_song_desc_2)+jokeId+getText(R.string.share_this_song_desc_3));
		startActivity(Intent.createChooser(intent,
				getText(R.string.share_this_software_title)));
	}
	
	

	/**
	 * Returns before writing PLAYING_STATUS when no row is playing, so the status then stays
	 * unchanged. Whenever playingView is set, playProgressBar and playerImage must be set too.
	 * Every status clears the progress. PLAY shows the play icon, while PAUSE and DOWNLOADING both
	 * show the pause icon, and only DOWNLOADING animates the indicator.
	 */
	final void setPlayStatus(int playStatus) {
		if(playingView == null)return;
		ImageView downloadAnimation = ((ImageView) playingView
					.findViewById(R.id.joke_downloading_indicator));
		PLAYING_STATUS= playStatus;
		playProgressBar.setProgress(0);
		if(PLAYING_STATUS==STATUS_PLAY)
		{
			playerImage.setImageResource(R.drawable.audio_play_button);
		    downloadAnimation.clearAnimation();
		    downloadAnimation.setVisibility(View.GONE);

		}
		else if(PLAYING_STATUS==STATUS_DOWNLOADING)
		{
			playerImage.setImageResource(R.drawable.audio_pause_button);
			// The indicator is hidden while the animation starts, then shown.
			downloadAnimation.setVisibility(View.GONE);
			Animation localAnimation2 = AnimationUtils.loadAnimation(activity,
					R.anim.property_animator);
			downloadAnimation.startAnimation(localAnimation2);
			downloadAnimation.setVisibility(View.VISIBLE);

		}
		else if(PLAYING_STATUS==STATUS_PAUSE)
		{
			playerImage.setImageResource(R.drawable.audio_pause_button);	
		    downloadAnimation.clearAnimation();
		    downloadAnimation.setVisibility(View.GONE);

		}
	}

	protected void initStorage() {
		// APP_DIR comes first because the other folders sit inside it and isDirExist creates only
		// one level.
		isDirExist(SD_CARD_ROOT+APP_DIR);
		isDirExist(SD_CARD_ROOT+STORY_DIR);
		isDirExist(SD_CARD_ROOT+COMMENT_DIR);
		isDirExist(SD_CARD_ROOT+AVATAR_DIR);
		isDirExist(SD_CARD_ROOT+PHOTO_DIR);
	}
	
}
