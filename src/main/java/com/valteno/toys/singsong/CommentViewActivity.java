/*
 * Shows one recorded song with its header built from the launching Intent's extras, and a
 * pull-to-refresh list of replies that background threads load page by page. Users can post a text
 * reply, or record a voice reply into a cache file, preview it and upload it. Playback of the song
 * and of voice replies goes through the shared AudioController singleton, which is handed the
 * progress bar, play icon and downloading indicator of whichever row is active. The recording
 * preview uses the inherited MediaPlayer field mp instead. Worker runnables such as queryReplies
 * and uploadVoiceReply report back by filling a Message, setting its what code and data, which
 * Handlers created on the calling thread then act on.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.upload.client.FormUploader;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.feed.CommentAdapter;
import com.valteno.toys.feed.ItemViewHolder;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;
import com.valteno.toys.util.DeviceId;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DesCipher2;
import com.valteno.toys.util.DateFormatter;
import com.valteno.toys.util.HttpUtil;
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.FavoriteSender;
import com.valteno.toys.util.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PlayAudioActivity, which supplies getUserId() for the logged-in user and the MediaPlayer
 * field mp; neither is declared in this class.
 */
public class CommentViewActivity extends PlayAudioActivity {
    /**
     * 当前的播放控件
     */
    protected View  currentPlayView=null;
    
    /**
     * Set by onCreate, playReply and toggleJokePlay, and read by updatePlayState and
     * onActivityResult, so it always refers to the most recently activated row or header.
     */
    protected RoundProgressBar progressBar=null;
    /**
     * The play/pause image that updatePlayState swaps, so it must be set before updatePlayState
     * runs.
     */
    protected ImageView playerImage=null;

    /**
     * Created when the activity is constructed and bound to that thread's Looper. It is used for
     * the recording countdown and to dismiss the like dialog after a delay.
     */
    Handler handler = new Handler();
    public static int STATE_UNSET   = -1;
    /**
     * Static, so it is shared by every instance of this activity; updatePlayState is the only
     * method here that writes it.
     */
    public static int playState = 0;
    public static int STATE_PLAYING  = 1;
    /**
     * updatePlayState treats the value 2 by showing the animated downloading indicator with the
     * pause icon.
     */
    public static int STATE_PAUSED   = 2;
    public static int DEFAULT_STATE = STATE_PLAYING;

    // 录音的开始和结束时间，用于计算语音评论的时长
    static long recordStartTime = 0L;
    /**
     * uploadVoiceReply divides (recordEndTime - recordStartTime) by 1000 to get whole seconds, so
     * both values are in milliseconds.
     */
    static long recordEndTime = 0L;
    
    /**
     * Pattern for the pull-to-refresh "last updated" label written by updateRefreshTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    /**
     * The CommentAdapter in onCreate reads this list. playReply, openUserProfile and the item
     * listeners index into it by position, so an index outside its size throws.
     */
    ArrayList<HashMap<String, Object>> replyList = new ArrayList<HashMap<String,Object>>();
    CommentAdapter replyAdapter = null;
    CommentAdapter replyDataAdapter = null;
    /**
     * The reply row most recently started by playReply.
     */
    HashMap<String, Object> currentReply=null;

    /**
     * Null until onCreate runs. loadReplies, the Toasts and the report methods use it, so none of
     * them may run earlier.
     */
    CommentViewActivity activityContext = null;
    PullToRefreshListView replyListView = null;

    /**
     * Kept final so startRecordTimer and stopRecordTimer remove the same instance they post.
     */
    final Runnable scrollRunnable = new RecordCountdownRunnable(CommentViewActivity.this);

    /**
     * Needs a logged-in user (getUserId() > 0); otherwise it shows a toast and returns without
     * building the dialog.
     */
    protected final void showReplyDialog() {
        int userId = this.getUserId();
        if (userId <= 0) {
            Toast.makeText(activityContext, R.string.must_login,Toast.LENGTH_SHORT).show();
            return;
        }
        // BackKeyDialog receives the activity both as context and as owner.
        final Dialog replyDialog = new BackKeyDialog(CommentViewActivity.this,CommentViewActivity.this);
        replyDialog.setContentView(R.layout.reply_text_dialog);
        replyDialog.setTitle(getString(R.string.title_reply_song_text));
        View saveButton = replyDialog.findViewById(R.id.left_button);
        View closeButton = replyDialog.findViewById(R.id.right_button);
        View voiceReplyButton = replyDialog.findViewById(R.id.switch_to_voice_recording);
        UserSession.getSession(activityContext);

        // The voice button listener gets the text dialog so it can close it before the recording
        // flow starts.
        voiceReplyButton.setOnClickListener(new DismissAndRefreshClickListener(
                this,replyDialog));
        replyDialog.show();

        closeButton.setOnClickListener(new DismissDialogClickListener(this,
                replyDialog));

        // SendReplyClickListener gets the dialog so it can read the typed text from it and close
        // it.
        saveButton.setOnClickListener(new SendReplyClickListener(this,
                replyDialog));
    }
	
	/**
	 * Parsed with Integer.parseInt in queryReplies, so it must be a numeric string; null or
	 * non-digits throw NumberFormatException there.
	 */
	String jokeId=null;
	int pageIndex=0;
	int totalCount=0;
	ImageView playIcon=null;
	View playProgress=null;
	ImageView downloadingIndicator=null;
	boolean loading=false;

	/**
	 * No items are added. Returning true only lets the (empty) menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	/**
	 * Both are stored already decrypted by onCreate. toggleJokePlay and the isSameUrl checks
	 * compare against this plain fileUrl.
	 */
	String fileUrl=null;
	String shareLink=null;
	

	/**
	 * The song author's id from the Intent, not the logged-in user; the latter comes from
	 * getUserId().
	 */
	int userId=-1;
	String deviceId=null;
	String nickName=null;
	String userIcon=null;
	int userSex=1;
	String jokeName="";
	int xfqCount=0;
	int xfqStatus=0;
	int flowerCount=0;

	/**
	 * If AudioController is playing anything, even another row, this call only stops it. A second
	 * tap then starts the chosen reply, so a tap never switches tracks directly.
	 */
	public final void playReply(int index,View view) {
        currentReply=replyList.get(index);
		String jokeUrl=(String) currentReply.get("fileUrl");
        currentPlayView=view;
        // The row view's tag must be an ItemViewHolder whose actionArea is a RoundProgressBar, or
        // this cast throws ClassCastException.
        progressBar = (RoundProgressBar) ((ItemViewHolder) currentPlayView.getTag()).actionArea;
        ImageView iconImage=((ItemViewHolder) currentPlayView.getTag()).iconImage;
        // Local variable that hides the field of the same name; only this row's indicator is
        // passed to the player.
        ImageView downloadingIndicator=(ImageView) currentPlayView
                .findViewById(R.id.joke_downloading_indicator);
        
        AudioController audioController = AudioController.getInstance();
        if (audioController.isPlaying()) {
            audioController.stop2();
        } else {
            audioController.play(this,currentPlayView,
                    jokeUrl, progressBar, iconImage,downloadingIndicator);
        }
	}

	
	RelativeLayout headerView;

	/**
	 * headerView is inflated with a null parent, so its children are searched in headerView
	 * itself.
	 */
	private View findHeaderView(int id){
		return headerView.findViewById(id);
	}
	View bottomArea;
	/**
	 * Cancelled with interruption by stopAndFinish when isJokePlaying is set.
	 */
	PlayCommentTask playTask;
	TextView statusText;
	boolean isJokePlaying=false;
	/**
	 * Read after each download in downloadFile.
	 */
	boolean downloadCancelled=false;
	boolean recorded=false;
	boolean isLocalPlaying=false;

	/**
	 * toClean is true only for the first load from onCreate; reloadReplies passes false. The same
	 * flag goes to both the worker and its result handler.
	 */
	public final void loadReplies(final boolean toClean) {

		final ProgressDialog loadingDialog = new ProgressDialog(
				activityContext, R.style.LodingDialog);

		// The custom layout is set after show() because ProgressDialog builds its own content
		// during show(), which would replace a layout set earlier.
		loadingDialog.show();
		loadingDialog.setContentView(R.layout.nbb_progress_dialog);
		loadingDialog.setOnKeyListener(new CancelOnKeyListener(this,loadingDialog));
		
    	// This Handler binds to the calling thread's Looper, so loadReplies must be called on the
    	// main thread for results to reach the UI there.
    	final UploadResultHandler handler1 = new UploadResultHandler(this,toClean,loadingDialog);
		Runnable sendDataTask = new LoadPageTask(this,handler1,toClean);
    	// LoadPageTask runs off the main thread and posts its result to handler1, which can
    	// dismiss loadingDialog.
    	Thread t = new Thread(sendDataTask);
    	t.start();
	}

	void reloadReplies() {
		loadReplies(false);
	}

	protected final void updateRefreshTime(PullToRefreshListView listView) {
		long currentTimeMillis = System.currentTimeMillis();
		// Labels the list with the current time in "MM-dd HH:mm" form; the empty string is used
		// only when the clock reads exactly zero.
		listView.setLastUpdatedLabel(0L == currentTimeMillis ? "" : dateFormat.format(new Date(currentTimeMillis)));
	}
	
	/**
	 * Requires a logged-in user. Each call replaces audioRecorder and recordingDialog with new
	 * instances.
	 */
	public final void showRecordingDialog(){
		int userId=this.getUserId();
		if(userId<=0){
			Toast.makeText(activityContext, R.string.must_login, Toast.LENGTH_SHORT).show();			
		}else{
			// The recorder gets APP_DIR + "cache.nbb", while playLocalRecording and
			// uploadVoiceReply read SD_CARD_ROOT + APP_DIR + "cache.nbb"; a change to the file
			// name must be made in all three places.
			audioRecorder = new AudioRecorder(SingSongMainActivity.APP_DIR+"cache.nbb");
	        recordingDialog=new BackKeyDialog2(CommentViewActivity.this,CommentViewActivity.this);
			recordingDialog.setContentView(R.layout.recording_reply_dialog);
			recordingDialog.setTitle(getString(R.string.recording_dialog_title_to_start));
			View saveButton=recordingDialog.findViewById(R.id.left_button);
			View closeButton=recordingDialog.findViewById(R.id.right_button);
			
			recordingDialog.show();

			closeButton.setOnClickListener(new StopRecordingClickListener(CommentViewActivity.this));
			
			// The save button starts and stops recording; the listener gets the button so it can
			// change it between states.
			saveButton.setOnClickListener(new RecordToggleClickListener2(this,saveButton));
		}
	}

	/**
	 * Shown after a recording so the user can preview it, discard it or submit it for upload.
	 */
	public final void showUploadDialog() {

		final Dialog recordResultDialog=new Dialog(CommentViewActivity.this);
		recordResultDialog.setContentView(R.layout.upload_recording_replay_dialog);
		View submitButton=recordResultDialog.findViewById(R.id.left_button);
		View cancelDialogButton=recordResultDialog.findViewById(R.id.right_button);		
		ImageView playButton=(ImageView) recordResultDialog.findViewById(R.id.image_button);
		recordResultDialog.show();
		
		// The play button is passed along so the toggle listener can switch its image between play
		// and stop.
		playButton.setOnClickListener(new PlayToggleClickListener2(this,playButton));
		cancelDialogButton.setOnClickListener(new CancelDialogClickListener(this,recordResultDialog));
		submitButton.setOnClickListener(new SubmitReplyClickListener(this,recordResultDialog));
	}

	AudioManager audioManager = null;
	AudioRecorder audioRecorder = null;

	CommentDownloadPlayTask uploadTask = null;
	AudioManager speakerAudioManager = null;

	Dialog recordingDialog=null;
	boolean isRecording=false;
	/**
	 * startRecordTimer resets it to 30 each time recording starts.
	 */
	int timerTicks=0;
	
    final View.OnClickListener cancelDialogClickListener = new StopCountdownClickListener(CommentViewActivity.this);
    
	/**
	 * Turns on the speakerphone, then plays the cached recording through a new MediaPlayer. The
	 * steps follow MediaPlayer's required state order: reset, setDataSource, prepare, then start.
	 */
	public final void playLocalRecording(ImageView playButton) {

		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(true);
		
		mp = new MediaPlayer();
		mp.reset();
		try {
			// prepare() is synchronous and runs on the calling thread. A missing file or an
			// IOException lands in the catch below, so playback simply does not start.
			mp.setDataSource(SingSongMainActivity.SD_CARD_ROOT+SingSongMainActivity.APP_DIR+"cache.nbb");
			// The completion listener receives playButton so the button can be restored when the
			// clip ends.
			mp.setOnCompletionListener(new PlayButtonResetListener2(this,playButton));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mp is stopped and released only when it exists and is playing, then set to null so later
	 * calls skip it. isLocalPlaying is cleared in every case.
	 */
	void stopLocalPlay() {
		isLocalPlaying = false;
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	// 开始录音计时，定时刷新录音对话框
	void startRecordTimer() {
		// Starts a 30-tick countdown and runs the first tick after 100 ms.
		isRecording = true;
		timerTicks = 30;
		// Removing any pending post first keeps just one countdown queued, so repeated starts do
		// not make it tick twice as fast.
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, 100L);
	}

	void stopRecordTimer() {
		isRecording = false;
		handler.removeCallbacks(scrollRunnable);
	}
	
	public CommentViewActivity() {
		super();
	}

	String pendingText="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, so it runs before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		
		// Assigned first because nearly everything below, including loadReplies, uses
		// activityContext.
		activityContext=this;

		Intent intent=this.getIntent();
		jokeName = intent.getStringExtra("jokeName");
		
		userId=intent.getIntExtra("userId", -1);
		jokeId=intent.getStringExtra("jokeId");
		
		fileUrl=intent.getStringExtra("fileUrl");
		shareLink=intent.getStringExtra("shareLink");
		
		// The fileUrl and shareLink extras arrive encrypted with DesCipher2 and are kept decrypted
		// from here on.
		fileUrl=DesCipher2.decrypt(fileUrl);
		shareLink=DesCipher2.decrypt(shareLink);

		deviceId=this.getIntent().getStringExtra("deviceId");
		nickName=this.getIntent().getStringExtra("nickName");
		
	     userIcon=this.getIntent().getStringExtra("userIcon");
		 userSex=this.getIntent().getIntExtra("userSex", 1);	     
		
		 // flowerCount is read from the "jkxhCount" extra.
		 flowerCount=this.getIntent().getIntExtra("jkxhCount", 0);
		 xfqCount=this.getIntent().getIntExtra("xfqCount", 0);
		 xfqStatus=this.getIntent().getIntExtra("xfqStatus", 0);

		setContentView(R.layout.comment_view);
		
		bottomArea=this.findViewById(R.id.bottom_area);
		LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent and added as a list header, so its views are looked up
        // through findHeaderView.
        headerView = (RelativeLayout)inflater.inflate(R.layout.commentview_header, null);
        // The header is added before the adapter is set, an order that older ListView versions
        // require.
        replyListView=(PullToRefreshListView) findViewById(R.id.comment_list);
        ((ListView)replyListView.e()).addHeaderView(headerView);        
        //bind数据到列表中
        CommentAdapter adapter=new CommentAdapter(activityContext, replyList, 0);
        
        ((ListView)replyListView.e()).setAdapter(adapter);
          
        replyListView.a(new PullRefreshListener(this));
          
        //设置列表项单击侦听
        ((ListView)replyListView.e()).setOnItemClickListener(new CommentItemClickListener(this));
          
        replyListView.a(new CommentScrollListener(this));
		 
        TextView titleTextBar=(TextView) findViewById(R.id.title_bar);
        titleTextBar.setText(jokeName);
        titleTextBar.setOnClickListener(new ShowFullTitleClickListener(this));

        View titleBar = findViewById(R.id.back_button);
        titleBar.setOnClickListener(new RefreshClickListener(this));
		
		// These locals hide the fields of the same names but read the same extras, so they hold
		// the same values.
		Intent mIntent = getIntent();
		String nickName = mIntent.getStringExtra("nickName");
		int userSex = mIntent.getIntExtra("userSex",1); 		
        String createdTime=mIntent.getStringExtra("createTime");
		String timeLength=mIntent.getStringExtra("timeLength");
		String commentCount=mIntent.getStringExtra("commentCount");
		String praiseCount=mIntent.getStringExtra("praiseCount");
		String favCount=mIntent.getStringExtra("favCount");
		String isDonate=mIntent.getStringExtra("isDonate");
		
		int vip = mIntent.getIntExtra("vip",0); 		
		int payed = mIntent.getIntExtra("payed",0);		
		String listenCount=mIntent.getStringExtra("listenCount");
		int world=mIntent.getIntExtra("world",1);
		int authorWorld = mIntent.getIntExtra("authorWorld",1);
		int level=0;
		try{
			level = mIntent.getIntExtra("level",0);
		}catch(Exception e){}		
		
		TextView authorName=(TextView) findHeaderView(R.id.author_name);
		TextView createdTime2=(TextView) findHeaderView(R.id.created_time);
		TextView timeLength2=(TextView)findHeaderView(R.id.time_length);
		TextView commentCount2=(TextView)findHeaderView(R.id.comment_num);
		TextView praiseCount2=(TextView)findHeaderView(R.id.like_num);
		TextView favCount2=(TextView)findHeaderView(R.id.fav_num);
		View donate_icon=findHeaderView(R.id.donate_icon);
		TextView listenCount2=(TextView)findHeaderView(R.id.listen_num);
		
		downloadingIndicator=(ImageView) findHeaderView(R.id.joke_downloading_indicator);
		
		playIcon=(ImageView)findHeaderView(R.id.player_image);
		playProgress = findHeaderView(R.id.play_progress);
		
		ImageView profileIcon=(ImageView)findHeaderView(R.id.profile_icon);
		authorName.setText(nickName);
		authorName.getPaint().setFakeBoldText(true);
		
		// 设置用户VIP身份图标
		ImageView vipUser=(ImageView)findHeaderView(R.id.vip_user);
		// vip 100 shows the admin badge, 99 shows the vip badge, and any other value hides the
		// badge.
		if(100==vip){
			vipUser.setVisibility(View.VISIBLE);
			vipUser.setImageResource(R.drawable.admin);				
		}else if(99==vip){
			vipUser.setVisibility(View.VISIBLE);					
			vipUser.setImageResource(R.drawable.vip);
		}else{
			vipUser.setVisibility(View.GONE);	
		}
		
		View payUser=findHeaderView(R.id.vip_user_pay);
		// Any positive payed value shows the paid badge and restyles the author name through
		// NameStyler.
		if(payed>0){
			payUser.setVisibility(View.VISIBLE);
			NameStyler.applyStyle(authorName, this);
		}else{
			payUser.setVisibility(View.GONE);	
		}

		// 设置等级				
		TextView levelText=(TextView) findHeaderView(R.id.level);
		levelText.setText(""+level);

		createdTime2.setText(createdTime);
		
		try{
			TextView titleText=(TextView)findHeaderView(R.id.title);
			titleText.setText(jokeName);
		}catch(Exception e){}
		
		int jkxhCount=flowerCount;
		int xfqCount2=xfqCount;
		
		View middleArea2=findHeaderView(R.id.middle_area2);
		
		// The block is shown if either count is positive, and each half is then hidden on its own.
		// For example, flowerCount 3 and xfqCount 0 show the block and the flower area but hide
		// middleArea3.
		if(jkxhCount> 0 || xfqCount2> 0){
			middleArea2.setVisibility(View.VISIBLE);
			View middleArea1=findHeaderView(R.id.tool_health_flower_icon);
			ImageView consumUserIcon1=(ImageView)findHeaderView(R.id.xfq_user_icon1);
			ImageView consumUserIcon2=(ImageView)findHeaderView(R.id.xfq_user_icon2);
			ImageView consumUserIcon3=(ImageView)findHeaderView(R.id.xfq_user_icon3);

			ImageView jkxhUserIcon1=(ImageView)findHeaderView(R.id.gift_user_icon1);
			ImageView jkxhUserIcon2=(ImageView)findHeaderView(R.id.gift_user_icon2);
			ImageView jkxhUserIcon3=(ImageView)findHeaderView(R.id.gift_user_icon3);
			
			View middleArea3=findHeaderView(R.id.tool_go_to_top_icon);
			ImageView goTopIcon=(ImageView)findHeaderView(R.id.tool_go_to_top_icon_image);

			if(jkxhCount<=0){
				middleArea1.setVisibility(View.GONE);
			}else{
				TextView jkxhNum=(TextView)findHeaderView(R.id.flower_num);
				jkxhNum.setText(""+flowerCount);
				middleArea1.setVisibility(View.VISIBLE);
				// Up to three avatar URLs are shown. With two URLs, icons 1 and 2 load and icon 3
				// is hidden. A null array leaves all three as the layout defines them.
				String lastJkxhUsers[]=mIntent.getStringArrayExtra("lastGiftUsers");
				if(lastJkxhUsers!=null){
					if(lastJkxhUsers.length>0){
						jkxhUserIcon1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastJkxhUsers[0], jkxhUserIcon1);
					}else{
						jkxhUserIcon1.setVisibility(View.GONE);
					}
					
					if(lastJkxhUsers.length>=2){
						jkxhUserIcon2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastJkxhUsers[1], jkxhUserIcon2);
					}else{
						jkxhUserIcon2.setVisibility(View.GONE);
					}
					
					if(lastJkxhUsers.length>=3){
						jkxhUserIcon3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastJkxhUsers[2], jkxhUserIcon3);
					}else{
						jkxhUserIcon3.setVisibility(View.GONE);
					}
				}
			}
			if(xfqCount2<=0){
				middleArea3.setVisibility(View.GONE);						
			}else{	
				TextView consumeNum=(TextView)findHeaderView(R.id.xfq_num);
				consumeNum.setText(""+xfqCount2);
				middleArea3.setVisibility(View.VISIBLE);
				
				// A zero xfqStatus shows the gray icon; any other value shows the normal one.
				if(xfqStatus==0){
					goTopIcon.setImageResource(R.drawable.tool_go_to_top_gray_btn);						
				}else{
					goTopIcon.setImageResource(R.drawable.tool_go_to_top_btn);							
				}
				String lastXfqUsers[]=mIntent.getStringArrayExtra("lastXfqUsers");
				if(lastXfqUsers!=null){
					if(lastXfqUsers.length>0){
						consumUserIcon1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastXfqUsers[0], consumUserIcon1);
					}else{
						consumUserIcon1.setVisibility(View.GONE);
					}
					
					if(lastXfqUsers.length>=2){
						consumUserIcon2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastXfqUsers[1], consumUserIcon2);
					}else{
						consumUserIcon2.setVisibility(View.GONE);
					}
					
					if(lastXfqUsers.length>=3){
						consumUserIcon3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(lastXfqUsers[2], consumUserIcon3);
					}else{
						consumUserIcon3.setVisibility(View.GONE);
					}
				}
				
			}
			// middleArea1 and middleArea3 are the tool_health_flower_icon and tool_go_to_top_icon
			// views, and both get new listeners again further below.
			final View.OnClickListener healthFlowerClickListener = new ConsumeAllClickListener(this);
			middleArea1.setOnClickListener(healthFlowerClickListener);
			
			final View.OnClickListener consumeListClickListener2 = new ConsumeListClickListener2(this);
			middleArea3.setOnClickListener(consumeListClickListener2);
			
		}else{
			middleArea2.setVisibility(View.GONE);
		}
		timeLength2.setText(timeLength);
		commentCount2.setText(commentCount);
		praiseCount2.setText(praiseCount);
		favCount2.setText(favCount);
		listenCount2.setText(listenCount);

		// Only the exact string "1" shows the donate icon and makes it clickable.
		if("1".equals(isDonate)){
			donate_icon.setVisibility(View.VISIBLE);
			donate_icon.setOnClickListener(new CommentDonateClickListener(this));
		}else{
			donate_icon.setVisibility(View.GONE);				
		}
		TextView authorNameStatus=(TextView)findHeaderView(R.id.author_name_status);
		int isUserBanned=mIntent.getIntExtra("isUserBanned", 0);
		int banTimes=mIntent.getIntExtra("banTimes", 0);
		
		// A banned author gets a suffix: the speech-ban text when banTimes is below 5 (for example
		// 4), and the full-ban text from 5 upward.
		if(isUserBanned==1){
			if(banTimes<5){
				authorNameStatus.setText(" ("+getResources().getString(R.string.account_status_be_forbiden_speek)+")");						
			}else{
				authorNameStatus.setText(" ("+getResources().getString(R.string.account_status_be_forbiden)+")");					
			}
			authorNameStatus.setVisibility(View.VISIBLE);
			
		}else{
			authorNameStatus.setVisibility(View.GONE);
		}		
		// Loads the author avatar, passing userSex along with the URL.
		AvatarHelper.loadAvatarOrPlaceholder(userIcon, userSex, profileIcon, true, 2);

		playIcon.setOnClickListener(new CommentActionClickListener(this));
		mIntent.getStringExtra("url");					
		
		// A View keeps only its last OnClickListener, so these replace the two set inside the
		// counts branch. ConsumeListClickListener and ConsumeHistoryClickListener are the ones
		// that fire.
		final View.OnClickListener healthFlowerClickListener = new ConsumeListClickListener(this);
		findHeaderView(R.id.tool_health_flower_icon).setOnClickListener(healthFlowerClickListener);
		final View.OnClickListener consumeListClickListener = new ConsumeHistoryClickListener(this);
		findHeaderView(R.id.tool_go_to_top_icon).setOnClickListener(consumeListClickListener);
		final View.OnClickListener profileClickListener = new OpenUserProfileClickListener(this);
		findHeaderView(R.id.profile_icon).setOnClickListener(profileClickListener);
		
		AudioController audioController = AudioController.getInstance();
		currentPlayView = findHeaderView(R.id.play_progress);
	    progressBar = (RoundProgressBar) findHeaderView(R.id.play_progress);
	    playerImage = (ImageView) findHeaderView(R.id.player_image);
	    ImageView downloadingIndicator = (ImageView) findHeaderView(R.id.joke_downloading_indicator);
		 
    	// If this song is already playing, for example after being started elsewhere, the header
    	// views are attached to the running playback so its progress shows here without a restart.
    	if(audioController.isPlaying() && audioController.isSameUrl(fileUrl)){
			Log.v("CVA","update play progresss");

			audioController.attachViews(activityContext,currentPlayView,progressBar,
	        		playerImage,downloadingIndicator);
    	}
		// One instance of each listener serves both the header buttons and the bottom bar, so the
		// two rows behave the same.
		View.OnClickListener voteClickListener = new CommentVoteClickListener(this);
		View.OnClickListener toolBoxClickListener = new OpenToolBoxClickListener(this);
		View.OnClickListener commentClickListener = new CommentRefreshClickListener(this);
		View.OnClickListener moreClickListener = new MoreActionsClickListener(this);

		findHeaderView(R.id.like_btn).setOnClickListener(voteClickListener);
		findHeaderView(R.id.send_gift_btn).setOnClickListener(toolBoxClickListener);
		findHeaderView(R.id.comment_btn).setOnClickListener(commentClickListener);
		findHeaderView(R.id.more).setOnClickListener(moreClickListener);

		bottomArea.findViewById(R.id.like_btn).setOnClickListener(voteClickListener);
		bottomArea.findViewById(R.id.send_gift_btn).setOnClickListener(toolBoxClickListener);
		bottomArea.findViewById(R.id.comment_btn).setOnClickListener(commentClickListener);
		bottomArea.findViewById(R.id.more).setOnClickListener(moreClickListener);

		// First page load, with toClean set to true.
		loadReplies(true);
	}

	public final void showJokeReportDialog() {
		final String[] reportTypes = getResources().getStringArray(R.array.report_type_item);
		// The listener gets the array so it can turn the chosen index into its report-type text.
		new AlertDialogBuilder(activityContext).setTitle(R.string.title_select_report_type)
				.setItems(reportTypes, new JokeReportTypeListener(this, reportTypes)).show();
	}

	public final void showReplyReportDialog(String replyId) {
		final String[] reportTypes = getResources().getStringArray(R.array.report_type_item);
		new AlertDialogBuilder(activityContext).setTitle(R.string.title_select_report_type)
				.setItems(reportTypes, new ReportChoiceClickListener(this, reportTypes, replyId)).show();
	}

	// 举报当前的声音
	void submitJokeReport(String reportType) {
		DeviceId.getDeviceId2(activityContext);
		// Target "1" reports the song: the author id goes as the reported user, the logged-in id
		// as the reporter, and the reply id is empty.
		sendReport("1", String.valueOf(userId), String.valueOf(activityContext.getUserId()), reportType,
				String.valueOf(jokeId), "");
	}

	// 举报某条评论
	void submitReplyReport(String reportType, String replyId) {
		DeviceId.getDeviceId2(activityContext);
		// Target "2" reports a reply. The song author's id and jokeId are still sent, and replyId
		// names the reply.
		sendReport("2", String.valueOf(userId), String.valueOf(activityContext.getUserId()), reportType,
				String.valueOf(jokeId), replyId);
	}

	final void sendReport(String target, String reportedUserId, String reporterId, String reportType,
			String reportedJokeId, String replyId) {
		// The result handler is created on the calling thread, and the request runs on a new
		// thread.
		ReportResultHandler resultHandler = new ReportResultHandler(this);
		new Thread(new ReportSubmitRunnable(this, target, reportedUserId, reporterId, reportType, reportedJokeId, replyId,
				resultHandler)).start();
	}

	void handleText(String text) {
		new FavoriteSender(activityContext).addFavorite(text);
	}

	/**
	 * Playback cleanup runs only when isJokePlaying is set; finish() runs every time.
	 */
	void stopAndFinish() {
		if (isJokePlaying) {
			playTask.cancel(true);
			playState = 0;
			try {
				if (mp != null && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
				}
			} catch (Exception e) {
				// Falls back to "null" because Log.e throws when given a null message.
				Log.e("stopJokePlay()@CommentViewActivity", e.getMessage() == null ? "null" : e.getMessage());
			} finally {
				// In finally, so the play icon and indicator are reset even if stopping or
				// releasing mp throws.
				updatePlayState(0);
			}
		}
		finish();
	}

	void likeJoke(View view) {
		// Login is judged from the stored "loginUser" preferences, not from getUserId(). A stored
		// userId of 0 or -1 leaves loginUserId as "-1", which counts as not logged in.
		SharedPreferences sharedPreferences = activityContext.getSharedPreferences("loginUser", 0);
		String loginUserId = "-1";
		if (sharedPreferences != null) {
			int savedUserId = sharedPreferences.getInt("userId", -1);
			if (sharedPreferences.getInt("userId", -1) > 0) {
				loginUserId = String.valueOf(savedUserId);
			}
		}
		boolean loggedIn;
		if (loginUserId.equals("-1")) {
			Toast.makeText(activityContext,
					activityContext.getResources().getText(R.string.has_not_login), Toast.LENGTH_LONG).show();
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		if (loggedIn) {
			Dialog likeDialog = new Dialog(activityContext, R.style.MyDialog);
			likeDialog.setContentView(R.layout.like_dialog_view);
			likeDialog.show();
			// The confirmation dialog dismisses itself after 1500 ms through the main handler.
			handler.postDelayed(new DismissDialogRunnable(this, likeDialog), 1500L);
			ButtonEnableHandler likeResultHandler = new ButtonEnableHandler(this, view);
			new Thread(new LoadCommentsTask(this, likeResultHandler)).start();
			// The button is disabled so repeated taps do not send more requests.
			// ButtonEnableHandler receives the view so the result can act on it.
			view.setEnabled(false);
		}
	}

	void shareSong() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Four string resources are interleaved with the author name, song name and share link to
		// form one plain-text message.
		intent.putExtra(Intent.EXTRA_TEXT,
				getText(R.string.share_this_song_desc_0) + nickName
				+ getText(R.string.share_this_song_desc_1) + jokeName
				+ getText(R.string.share_this_song_desc_2) + shareLink
				+ getText(R.string.share_this_song_desc_3));
		startActivity(Intent.createChooser(intent, getText(R.string.share_this_software_title)));
	}

	void openMessageThread() {
		// Relies on SingSongMainActivity.activity being set. A user id of -1 there means not
		// registered.
		if (SingSongMainActivity.activity.getUserId() == -1) {
			Toast.makeText(this, getText(R.string.toast_for_you_not_reg), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SingleThreadMessageViewActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("userIcon", userIcon);
			intent.putExtra("nickName", nickName);
			intent.putExtra("userSex", userSex);
			startActivity(intent);
		}
	}

	void followAuthor() {
		if (SingSongMainActivity.activity.getUserId() == -1) {
			Toast.makeText(this, getText(R.string.toast_for_you_not_reg_follow), Toast.LENGTH_SHORT).show();
		} else {
			// FollowTask runs on a new thread and reports to a handler created on the calling
			// thread.
			FollowResultHandler followResultHandler = new FollowResultHandler(this);
			new Thread(new FollowTask(this, followResultHandler)).start();
		}
	}

	// 查询一页评论，结果放进 message 里
	void queryReplies(int page, Message message) {
		String result = ApiRequests.getCommentList(activityContext, Integer.parseInt(jokeId), page, 0);
		if (result != null && result.startsWith("[")) {
			try {
				Bundle bundle = new Bundle();
				JSONArray array = new JSONArray(result);
				int length = array.length();
				for (int index = 0; index < length; index++) {
					new HashMap<String, Object>();
					JSONObject jsonObject = array.getJSONObject(index);
					String replyId = jsonObject.getString("replyId");
					String replyJokeId = jsonObject.getString("jokeId");
					String type = jsonObject.getString("type");
					String content = jsonObject.getString("content");
					String replyFileUrl = jsonObject.getString("fileUrl");
					String replyUserId = jsonObject.getString("userId");
					String replyDeviceId = jsonObject.getString("deviceId");
					String createTime = jsonObject.getString("createTime");
					String userName = jsonObject.getString("userName");
					String replyNickName = jsonObject.getString("nickName");
					// Uses nickName unless it is empty or the literal "null", which org.json's
					// getString returns for JSON null. It trims the name and removes "\n\r" pairs,
					// then lone "\n", so "A\nB" becomes "AB". Otherwise userName is used.
					String displayName = replyNickName != null && !replyNickName.equals("")
							&& !replyNickName.equalsIgnoreCase("null")
							? replyNickName.trim().replaceAll("\n\r", "").replaceAll("\n", "") : userName;
					String replyUserSex = jsonObject.getString("userSex");
					String replyUserIcon = jsonObject.getString("userIcon");
					String isDonate = jsonObject.getString("isDonate");
					int vip = jsonObject.getInt("vip");
					String vipInfo = jsonObject.getString("vipInfo");
					int payed = jsonObject.getInt("payed");
					int color = jsonObject.getInt("color");
					int world = jsonObject.getInt("world");
					int level = 0;
					// level is optional; if it is absent or not an int, it stays 0.
					try {
						level = jsonObject.getInt("level");
					} catch (Exception e) {}
					int replyCount = jsonObject.getInt("replyCount");
					// createTime arrives as epoch seconds, hence the ×1000. A non-numeric value
					// throws NumberFormatException, which the JSONException catch does not handle.
					Date date = new Date(Long.parseLong(createTime) * 1000L);
					try {
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// If formatting fails, createTime keeps the raw seconds string.
						createTime = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(date);
					} catch (Exception e) {}
					Bundle item = new Bundle();
					item.putString("replyId", "" + replyId);
					item.putString("jokeId", "" + replyJokeId);
					item.putString("type", "" + type);
					item.putString("content", "" + content);
					item.putString("fileUrl", "" + replyFileUrl);
					item.putString("userId", "" + replyUserId);
					item.putString("deviceId", "" + replyDeviceId);
					item.putString("createTime", "" + createTime);
					item.putString("userName", "" + userName);
					item.putString("nickName", displayName);
					item.putString("userSex", "" + replyUserSex);
					item.putString("userIcon", replyUserIcon);
					item.putString("isDonate", isDonate);
					item.putInt("vip", vip);
					item.putString("vipInfo", vipInfo);
					item.putInt("payed", payed);
					// level, color, world and replyCount are stored as strings while vip and payed
					// stay ints. openReplyView reads each through toString() and Integer.parseInt,
					// so either form parses there.
					item.putString("level", "" + level);
					item.putString("color", "" + color);
					item.putString("world", "" + world);
					item.putString("replyCount", "" + replyCount);
					bundle.putBundle("" + index, item);
				}
				message.setData(bundle);
				if (message != null) {
					message.what = 1;
				}
				return;
			} catch (JSONException e) {
				if (message != null) {
					message.what = 0;
					e.printStackTrace();
				}
			}
		} else if (result != null && result.equals("0")) {
			message.what = 2;
		}
	}

	// 上传录好的语音评论，结果放进 message 里
	void uploadVoiceReply(Message message) {
		// Whole seconds with truncation; for example, start 1000 and end 8900 give "7".
		String timeLength = String.valueOf((recordEndTime - recordStartTime) / 1000L);
		int loginUserId = SingSongMainActivity.activity.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("jokeid", jokeId);
		params.put("userid", "" + loginUserId);
		params.put("timelength", timeLength);
		// The common params (session, device, world) go with the callback request. The savepath is
		// added only after a successful upload.
		ApiRequests.addCommonParams(activityContext, params);
		try {
			File file = new File(SingSongMainActivity.SD_CARD_ROOT, SingSongMainActivity.APP_DIR + "cache.nbb");
			// Expects a JSON object with code, saveKey, policy, signature and bucket. Only code
			// "OK" goes on to the file upload.
			String tokenResult = ApiRequests.getUpyunUploadInfo(activityContext, "comment");
			if (tokenResult != null && tokenResult.startsWith("{")) {
				JSONObject object = new JSONObject(tokenResult);
				if ("OK".equals(object.getString("code"))) {
					String saveKey = object.getString("saveKey");
					String uploadResult = FormUploader.upload(object.getString("policy"), object.getString("signature"),
							object.getString("bucket"), file.getAbsolutePath());
					// The upload counts as successful only when its result starts with
					// "/comments". The saveKey is then passed to the callback as savepath.
					if (uploadResult != null && uploadResult.startsWith("/comments")) {
						params.put("savepath", saveKey);
						String response = HttpUtil.postForm(String.valueOf(ServerHelper.getServerUrl(activityContext))
								+ "app/comment/uploadupyuncallbacknew/", params);
						if (response != null) {
							try {
								JSONObject responseObject = new JSONObject(response);
								String code = responseObject.getString("code");
								String msg = responseObject.getString("msg");
								Bundle bundle = new Bundle();
								// The server's code and msg go back as retcode and retmsg, with
								// what set to 1 whatever that code is.
								bundle.putString("retcode", code);
								bundle.putString("retmsg", msg);
								message.setData(bundle);
								message.what = 1;
							} catch (Exception e) {
								message.what = 0;
							}
						} else {
							message.what = 0;
						}
					}
				}
			} else if ("FORBIDDEN".equals(tokenResult)) {
				// Result codes: -2 when the token request answers "FORBIDDEN", 0 when the callback
				// response is null or unparsable, and -1 for any other exception. A non-OK token
				// or an unexpected upload result leaves what unchanged.
				message.what = -2;
			}
		} catch (Exception e) {
			message.what = -1;
			e.printStackTrace();
		}
	}

	void downloadFile(String url, String path) {
		// The transfer is handed to HttpUtil.downloadAndMove with the source url and destination
		// path.
		HttpUtil.downloadAndMove(url, path);
		boolean cancelled = downloadCancelled;
	}

	// 播放或停止页头的声音
	void toggleJokePlay() {
		String url = fileUrl;
		// These views are looked up through the activity, so the header must already be attached
		// to the list for them to be found.
		currentPlayView = findViewById(R.id.commentHead);
		progressBar = (RoundProgressBar) findViewById(R.id.play_progress);
		playerImage = (ImageView) findViewById(R.id.player_image);
		ImageView downloadingIndicator = (ImageView) findViewById(R.id.joke_downloading_indicator);
		Log.v("CVA", "on joke click working");
		AudioController audioController = AudioController.getInstance();
		if (audioController.isPlaying()) {
			boolean otherUrl = !audioController.isSameUrl(fileUrl);
			audioController.stop2();
			if (otherUrl) {
				audioController.addScore(jokeId, activityContext);
				audioController.play(this, currentPlayView, fileUrl, progressBar, playerImage, downloadingIndicator);
			}
		} else {
			audioController.addScore(jokeId, activityContext);
			audioController.play(this, currentPlayView, url, progressBar, playerImage, downloadingIndicator);
		}
	}

	/**
	 * Needs currentPlayView, progressBar and playerImage set, and currentPlayView must contain
	 * joke_downloading_indicator. State 0 shows the play icon, state 1 the pause icon, and state 2
	 * the pause icon plus the animated indicator. Any other value only stores playState and zeroes
	 * the progress.
	 */
	final void updatePlayState(int state) {
		if (currentPlayView != null) {
			ImageView downloadingIndicator = (ImageView) currentPlayView.findViewById(R.id.joke_downloading_indicator);
			playState = state;
			progressBar.setProgress(0);
			if (state == 0) {
				playerImage.setImageResource(R.drawable.audio_play_button);
				downloadingIndicator.clearAnimation();
				downloadingIndicator.setVisibility(View.GONE);
			} else if (state == 2) {
				playerImage.setImageResource(R.drawable.audio_pause_button);
				downloadingIndicator.setVisibility(View.GONE);
				downloadingIndicator.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.property_animator));
				downloadingIndicator.setVisibility(View.VISIBLE);
			} else if (state == 1) {
				playerImage.setImageResource(R.drawable.audio_pause_button);
				downloadingIndicator.clearAnimation();
				downloadingIndicator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A blank userId means the reply's author is not registered, so a toast is shown. A bad index
	 * or a non-numeric id is printed and otherwise ignored.
	 */
	public final void openUserProfile(int index){
		try{
			Object userIdValue = this.replyList.get(index).get("userId");
			if (userIdValue != null && !userIdValue.toString().equals("")) {
				int userId = Integer.parseInt(userIdValue.toString());
				Intent profileIntent = new Intent(CommentViewActivity.this,
						UserProfileActivity.class);
				profileIntent.putExtra("userId", userId);
				startActivity(profileIntent);
			}else{
				Toast.makeText(this,
						getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT)
						.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Every listed key must be present and each numeric one must parse, or this throws, since
	 * nothing here catches. The song's jokeId field goes with the reply's own values.
	 */
	public final void openReplyView(HashMap<String,Object> clonedObject){
		int replyId=Integer.parseInt(clonedObject.get("replyId").toString());
        
        int userId=Integer.parseInt(clonedObject.get("userId").toString());
        int userSex=Integer.parseInt(clonedObject.get("userSex").toString());
        
        String userIcon=clonedObject.get("userIcon").toString();
        String nickName=clonedObject.get("nickName").toString();
        
        String fileUrl=clonedObject.get("fileUrl").toString();

        int type=Integer.parseInt(clonedObject.get("type").toString());

        String createTime = clonedObject.get("createTime").toString();
		int level=Integer.parseInt(clonedObject.get("level").toString());

		String isDonate=clonedObject.get("isDonate").toString();
		
        int vip=Integer.parseInt(clonedObject.get("vip").toString());
		int payed=Integer.parseInt(clonedObject.get("payed").toString());
		
		int color=Integer.parseInt(clonedObject.get("color").toString());
		
		Intent intent =new Intent(activityContext,
                CommentReplyViewActivity.class);

        intent.putExtra("url", "http://weibo.cn");
        intent.putExtra("userId",userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("jokeId", jokeId);
        
        intent.putExtra("fileUrl",fileUrl);
        intent.putExtra("userIcon",userIcon);
        
        intent.putExtra("userSex",userSex);
        
        intent.putExtra("replyId",replyId);
        intent.putExtra("type",type);
        intent.putExtra("createTime",createTime);
        intent.putExtra("level",level);
        
        intent.putExtra("isDonate",isDonate);
        intent.putExtra("vip",vip);
        intent.putExtra("payed",payed);
        intent.putExtra("color",color);

        // Request code 90 is the one onActivityResult checks on return.
        startActivityForResult(intent, 90);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// On return from the reply view, currentPlayView's views are re-attached to
    	// AudioController, as running or stopped. resultCode and data are not read.
    	if (requestCode==90){
			Log.v("SLA","back from comment replay view");
    		AudioController audioController = AudioController.getInstance();
    		// Any exception, such as a currentPlayView whose tag is not an ItemViewHolder, is
    		// swallowed and leaves the views unattached.
    		try{
        		ImageView iconImage=((ItemViewHolder) currentPlayView.getTag()).iconImage;
        		
                ImageView downloadingIndicator=(ImageView) currentPlayView
                        .findViewById(R.id.joke_downloading_indicator);

                if(audioController.isPlaying()){
        			audioController.attachViews(activityContext,currentPlayView,
        	        		progressBar, iconImage,downloadingIndicator);
                }else{
            		audioController.attachViewsStopped(activityContext,currentPlayView,
                    		progressBar, iconImage,downloadingIndicator);
                }
    		}catch(Exception e){
    		
    		}
        }
    }
    
}
