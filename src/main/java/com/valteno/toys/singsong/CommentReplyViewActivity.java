/*
 * Shows one comment (a recording, or text when type is non-zero) with its author's details and the
 * replies under it, and lets the signed-in user report it or answer by text or recorded voice.
 * onCreate reads everything from the launching Intent, fills the header, attaches listener objects
 * that call back into the static helpers here, and starts loadReplies, whose ReplyLoaderTask
 * thread calls fetchReplies and passes the filled Message to CommentReplyHandler. Header and row
 * audio go through the shared AudioController singleton, while the local cache.nbb recording is
 * previewed with the inherited mp player. showRecordingDialog creates the AudioRecorder,
 * showUploadDialog previews the take, and uploadRecording sends the file and then posts a callback
 * with the saved key.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.android.widget.RefreshListView;
import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.feed.CommentAdapter;
import com.valteno.toys.feed.ItemViewHolder;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DeviceId;
import com.valteno.toys.util.DateFormatter;
import com.valteno.toys.util.HttpUtil;
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.UserSession;
import com.upload.client.FormUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyViewActivity extends PlayAudioActivity {
    /**
     * currentPlayView, progressBar and playerImage are the views that updatePlayState redraws;
     * playJoke and playReply repoint them to the header or to a row before playback starts.
     */
    protected View currentPlayView = null;
    protected RoundProgressBar progressBar = null;
    protected ImageView playerImage = null;
    AudioManager systemAudioManager = null;
    /**
     * Rows read by index in playReply and openUserProfile; each row is a map holding at least the
     * "fileUrl" and "userId" keys used there.
     */
    ArrayList<HashMap<String, Object>> replyList = new ArrayList<HashMap<String, Object>>();
    CommentAdapter replyAdapter = null;
    HashMap<String, Object> currentReply = null;
    CommentAdapter replyDataAdapter = null;
    /**
     * Set to this in onCreate so the static helpers and listener objects can use it as a Context.
     */
    CommentReplyViewActivity activityContext = null;
    RefreshListView replyListView = null;
    /**
     * Parsed with Integer.parseInt in fetchReplies, so it must hold a decimal number.
     */
    String jokeId = null;
    int pageIndex = 0;
    int refreshCount = 0;
    ImageView playIcon = null;
    ImageView downloadingIndicator = null;
    boolean downloading = false;
    String fileUrl = null;
    /**
     * The comment author's id from the Intent (default -1), sent as the reported user in
     * sendReport; the signed-in user comes from getUserId() instead.
     */
    int userId = -1;
    String deviceId = null;
    String nickName = null;
    String userIcon = null;
    int userSex = 1;
    String title = "";
    /**
     * Id of the comment whose replies are listed; sent to getCommentList and as "parentid" when a
     * voice reply is uploaded.
     */
    int replyId = 0;
    /**
     * 0 shows the "more" view; any other value treats fileUrl as the text of the comment.
     */
    int type = 1;
    /**
     * Index into ServerHelper.colorPalette for text comments, applied only when it is above 0 and
     * below the palette length.
     */
    int color = 0;
    String extraText = "";
    boolean audioPlaying = false;
    boolean downloadFinished = false;
    AudioRecorder audioRecorder = null;
    boolean isPlaying = false;
    boolean isPlaybackActive = false;
    AudioManager audioManager = null;
    public static int STATE_UNSET = -1;
    /**
     * Static, so it is shared by every instance of this activity; updatePlayState writes 0,
     * STATE_PLAYING (1) or STATE_PAUSED (2) here.
     */
    public static int playState = 0;
    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int DEFAULT_STATE = STATE_PLAYING;
    AudioDownloadPlayTask downloadPlayTask = null;
    /**
     * Both times are static millisecond stamps; uploadRecording turns their difference into whole
     * seconds.
     */
    static long recordStartMillis = 0;
    static long recordEndMillis = 0;
    AudioPlayTask audioPlayTask;
    boolean isAutoScrolling = false;
    int scrollCount = 0;
    Dialog recordingDialog = null;
    /**
     * The same Runnable object is passed to postDelayed and removeCallbacks, which is what lets
     * the stop and restart calls remove a pending tick.
     */
    Runnable scrollRunnable = new TimerTickRunnable(this);
    View.OnClickListener replyClickListener = new CancelPendingCallbackClickListener(this);
    /**
     * Created during construction on the main thread, so runnables posted here run on the UI
     * thread.
     */
    Handler handler = new Handler();
    TextView hintText;

    /**
     * Only a signed-in user (getUserId() above 0) gets the dialog; anyone else gets the must_login
     * toast.
     */
    protected final void showReplyDialog() {

        if (getUserId() <= 0) {
            Toast.makeText(activityContext, R.string.must_login, Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = new BackKeyBlockingDialog(CommentReplyViewActivity.this, this);
            dialog.setContentView(R.layout.reply_text_dialog_for_reply);
            dialog.setTitle(getString(R.string.title_reply_song_text));

            final View replyButton = dialog.findViewById(R.id.left_button);
            View cancelButton = dialog.findViewById(R.id.right_button);
            UserSession.getSession(activityContext);
            dialog.show();
            // Both listeners receive the dialog, so the cancel and submit handlers act on this
            // exact instance.
            cancelButton.setOnClickListener(new DismissReplyDialogClickListener(this, dialog));
            replyButton.setOnClickListener(new SubmitReplyClickListener2(this, dialog));
        }
    }

    /**
     * When audio is playing it cancels audioPlayTask, which therefore must be set whenever
     * audioPlaying is true, then resets the static state and closes the player; finish() runs in
     * every case.
     */
    static void stopPlayAndFinish(CommentReplyViewActivity activity) {
        if (activity.audioPlaying) {
            activity.audioPlayTask.cancel(true);
            playState = 0;
            try {
                // The player is stopped and released only while it is playing, and the field is
                // nulled so later checks see no player.
                if (activity.mp != null && activity.mp.isPlaying()) {
                    activity.mp.stop();
                    activity.mp.release();
                    activity.mp = null;
                }
            } catch (Exception e) {
                // Log.e refuses a null message, so a null getMessage() is replaced by the text
                // "null".
                Log.e("stopJokePlay()@CommentViewActivity", e.getMessage() == null ? "null" : e.getMessage());
            } finally {
                // In finally so the play button is reset even when stop or release throws.
                activity.updatePlayState(0);
            }
        }
        activity.finish();
    }

    /**
     * Does nothing when currentPlayView is null, and expects that view to contain the
     * joke_downloading_indicator. State 0 shows the play icon with the indicator hidden;
     * STATE_PAUSED shows the pause icon with the indicator visible and spinning; STATE_PLAYING
     * shows the pause icon with the indicator hidden. Any other value only stores playState and
     * zeroes the progress.
     */
    private void updatePlayState(int state) {
        if (currentPlayView != null) {
            ImageView indicator = (ImageView) currentPlayView.findViewById(R.id.joke_downloading_indicator);
            playState = state;
            progressBar.setProgress(0);
            if (state == 0) {
                playerImage.setImageResource(R.drawable.audio_play_button);
                indicator.clearAnimation();
                indicator.setVisibility(View.GONE);

            } else if (state == STATE_PAUSED) {
                playerImage.setImageResource(R.drawable.audio_pause_button);
                indicator.setVisibility(View.GONE);
                Animation operatingAnim = AnimationUtils.loadAnimation(activityContext, R.anim.property_animator);
                indicator.startAnimation(operatingAnim);
                indicator.setVisibility(View.VISIBLE);

            } else if (state == STATE_PLAYING) {
                playerImage.setImageResource(R.drawable.audio_pause_button);
                indicator.clearAnimation();
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridge so the separate listener and task classes can reach the private
     * updatePlayState.
     */
    static void setPlayState(CommentReplyViewActivity activity, int state) {
        activity.updatePlayState(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activityContext = this;
        final Intent intent = getIntent();
        // These locals shadow the fields of the same names; the fields are loaded from the same
        // extras a few lines below, so both hold the same values.
        final String nickName = intent.getStringExtra("nickName");
        final int userSex = intent.getIntExtra("userSex", 1);
        final String createTime = intent.getStringExtra("createTime");
        final String isDonate = intent.getStringExtra("isDonate");
        final int isVip = intent.getIntExtra("vip", 0);
        final int donated = intent.getIntExtra("payed", 0);
        userId = intent.getIntExtra("userId", -1);
        jokeId = intent.getStringExtra("jokeId");
        fileUrl = intent.getStringExtra("fileUrl");
        deviceId = getIntent().getStringExtra("deviceId");
        this.nickName = getIntent().getStringExtra("nickName");
        userIcon = getIntent().getStringExtra("userIcon");
        this.userSex = getIntent().getIntExtra("userSex", 1);
        replyId = getIntent().getIntExtra("replyId", 0);
        type = getIntent().getIntExtra("type", 1);
        color = getIntent().getIntExtra("color", 0);
        intent.getIntExtra("authorWorld", 1);
        int level = 0;
        try {
            level = intent.getIntExtra("level", 0);
        } catch (Exception e) {
        }

        setContentView(R.layout.comment_reply_view);


        TextView authorNameEle = (TextView) findViewById(R.id.author_name);
        TextView createdTimeEle = (TextView) findViewById(R.id.created_time);
        View donateIconEle = findViewById(R.id.donate_icon);
        downloadingIndicator = (ImageView) findViewById(R.id.joke_downloading_indicator);
        playIcon = (ImageView) findViewById(R.id.play_progress);
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        ImageView profileIconEle = (ImageView) findViewById(R.id.profile_icon);

        authorNameEle.setText(nickName);
        authorNameEle.getPaint().setFakeBoldText(true);

        ImageView vipView = (ImageView) findViewById(R.id.vip_user);
        // Example: vip 100 shows the admin badge, 99 the vip badge, and any other value, such as
        // 0, hides the badge.
        if (100 == isVip) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setImageResource(R.drawable.admin);
        } else if (99 == isVip) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setImageResource(R.drawable.vip);
        } else {
            vipView.setVisibility(View.GONE);
        }

        View vipViewContainer = findViewById(R.id.vip_user_pay);
        // A positive "payed" count shows the paid marker and restyles the author name through
        // NameStyler.
        if (donated > 0) {
            vipViewContainer.setVisibility(View.VISIBLE);
            NameStyler.applyStyle(authorNameEle, this);
        } else {
            vipViewContainer.setVisibility(View.GONE);
        }
        TextView levelEle = (TextView) findViewById(R.id.level);
        // Concatenating with "" passes a String; setText with a bare int would be read as a string
        // resource id.
        levelEle.setText("" + level);

        createdTimeEle.setText(createTime);

        title = getString(R.string.reply_title) + this.nickName + getString(R.string.reply_title_2);
        titleBar.setText(title);

        // isDonate arrives as a string, so only the text "1" shows the donate icon; a missing
        // extra compares as not equal.
        if ("1".equals(isDonate)) {
            donateIconEle.setVisibility(View.VISIBLE);
            donateIconEle.setOnClickListener(new ReplyDonateClickListener(this));
        } else {
            donateIconEle.setVisibility(View.GONE);
        }

        AvatarHelper.loadAvatarOrPlaceholder(userIcon, userSex, profileIconEle, true, 2);

        playIcon.setOnClickListener(new PlayIconClickListener(this));

        String url = intent.getStringExtra("url");
        // Falls back to the bundled article.htm asset when the Intent has no "url" extra.
        if (url == null) {
            url = "file:///android_asset/article.htm";
        }

        View recordBtn = findViewById(R.id.recordBtn);

        recordBtn.setOnClickListener(new RecordButtonClickListener(this));

        View backButton = findViewById(R.id.back_button);

        backButton.setOnClickListener(new BackButtonClickListener(this));

        titleBar.setOnClickListener(new FullTitleClickListener(this));

        View replyWithText = findViewById(R.id.replyByVoiceDirectly);
        replyWithText.setOnClickListener(new ReplyByVoiceClickListener(this));

        findViewById(R.id.to_send_note_comment).setOnClickListener(new ReplyFirstActionListener(this));

        findViewById(R.id.profile_icon).setOnClickListener(new ViewUserProfileListener(this));

        replyListView = (RefreshListView) findViewById(R.id.comment_list);
        replyListView.setOnRefreshListener(new CommentReplyRefreshListener(this));
        // For text comments, e.g. with color 3 and a 10-entry palette, the content is tinted with
        // colorPalette[3], while color 0 or color 10 keeps the layout's default colour.
        if (type == 0) {
            findViewById(R.id.more).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.more).setVisibility(View.GONE);
            TextView textContent = (TextView) findViewById(R.id.content);
            textContent.setText(fileUrl);
            if (color > 0 && color < ServerHelper.colorPalette.length) {
                textContent.setTextColor(ServerHelper.colorPalette[color]);
            }
        }
        AudioController audioController = AudioController.getInstance();
        // currentPlayView and progressBar both point at the play_progress view here.
        currentPlayView = findViewById(R.id.play_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.play_progress);
        playerImage = (ImageView) findViewById(R.id.player_image);
        ImageView indicator = (ImageView) findViewById(R.id.joke_downloading_indicator);
        // When the singleton is already playing this same fileUrl, its progress output is moved
        // onto this screen's views instead of starting playback again.
        if (audioController.isPlaying() && audioController.isSameUrl(fileUrl)) {

            Log.v("CVA", "update play progresss");
            audioController.attachViews(activityContext, currentPlayView, progressBar, playerImage, indicator);

        }

        // The first load passes isRefresh true.
        loadReplies(true);
    }

    public final void showReportDialogFor(final String replyIdStr) {
        final String[] items = getResources().getStringArray(R.array.report_type_item);

        AlertDialogBuilder alertDialog = new AlertDialogBuilder(activityContext);
        // The listener receives both the item labels and the reply id, so the chosen report type
        // can be matched to that reply.
        alertDialog.setTitle(R.string.title_select_report_type).setItems(items, new ReplyOptionsClickListener(this, items, replyIdStr)).show();
    }

    // Sends the report on a background thread; the result is delivered to ReportResultHandler.
    static void sendReport(CommentReplyViewActivity activity, String reportType, String targetId) {
        DeviceId.getDeviceId2(activity.activityContext);
        // The reported user is the comment author from the Intent; the reporter is the signed-in
        // user.
        String reportedUserId = String.valueOf(activity.userId);
        String reporterId = String.valueOf(activity.activityContext.getUserId());
        // A null jokeId becomes the text "null" here.
        String jokeIdStr = String.valueOf(activity.jokeId);
        ReportResultHandler2 resultHandler = new ReportResultHandler2(activity);
        // "2" is passed as the first argument to ReportSubmitRunnable2.
        new Thread(new ReportSubmitRunnable2(activity, "2", reportedUserId, reporterId, reportType, jokeIdStr, targetId, resultHandler)).start();
    }

    static void showReplyTypeDialog(CommentReplyViewActivity activity) {
        final String[] items = activity.getResources().getStringArray(R.array.reply_type_item);
        new AlertDialogBuilder(activity.activityContext).setTitle(R.string.title_select_reply_type)
                .setItems(items, new ReplyActionClickListener(activity)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added and true is returned, so the menu and any selection are reported as
        // handled without doing anything.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public final void loadReplies(final boolean isRefresh) {
        // Each call makes its own progress dialog and worker thread; the key listener can cancel
        // the load, and the handler receives the dialog and isRefresh to finish the job on the UI
        // thread.
        final ProgressDialog progressDialog = new ProgressDialog(activityContext, R.style.LodingDialog);
        progressDialog.show();
        progressDialog.setContentView(R.layout.nbb_progress_dialog);
        progressDialog.setOnKeyListener(new CancelReplyLoadingKeyListener(this, progressDialog));

        CommentReplyHandler replyHandler = new CommentReplyHandler(this, isRefresh, progressDialog);
        Thread replyListThread = new Thread(new ReplyLoaderTask(this, replyHandler, isRefresh));

        replyListThread.start();
    }

    // Fetches a page of replies and stores each one as a numbered bundle in the message data.
    static void fetchReplies(CommentReplyViewActivity activity, int page, Message message) {
        activity.findViewById(R.id.comment_list);
        // A null or non-numeric jokeId throws NumberFormatException here, which the JSONException
        // handler below does not catch.
        String result = ApiRequests.getCommentList(activity.activityContext, Integer.parseInt(activity.jokeId), page, activity.replyId);
        // Only a body starting with "[" is parsed; the body "0" sets what to 2, and any other
        // body, or null, leaves message.what as the caller set it.
        if (result != null && result.startsWith("[")) {
            try {
                Bundle data = new Bundle();
                JSONArray array = new JSONArray(result);
                // Each element is stored as a Bundle under its index string ("0", "1", …), so the
                // handler reads the rows back by position.
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    new HashMap<String, Object>();
                    JSONObject jsonObject = array.getJSONObject(index);
                    // getString and getInt throw JSONException when a key is missing, which fails
                    // the whole page with what 0.
                    String replyIdValue = jsonObject.getString("replyId");
                    String jokeIdValue = jsonObject.getString("jokeId");
                    String typeValue = jsonObject.getString("type");
                    String content = jsonObject.getString("content");
                    String fileUrlValue = jsonObject.getString("fileUrl");
                    String userIdValue = jsonObject.getString("userId");
                    String deviceIdValue = jsonObject.getString("deviceId");
                    String createTime = jsonObject.getString("createTime");
                    String userName = jsonObject.getString("userName");
                    String rawNickName = jsonObject.getString("nickName");
                    // The nickname is kept unless it is empty or the text "null"; it is trimmed,
                    // then "\n\r" pairs and single "\n" are removed, e.g. " Ann\nLee " becomes
                    // "AnnLee". Otherwise userName is used.
                    String displayName = rawNickName != null && !rawNickName.equals("") && !rawNickName.equalsIgnoreCase("null")
                            ? rawNickName.trim().replaceAll("\n\r", "").replaceAll("\n", "") : userName;
                    String userSexValue = jsonObject.getString("userSex");
                    String userIconValue = jsonObject.getString("userIcon");
                    String isDonate = jsonObject.getString("isDonate");
                    int vip = jsonObject.getInt("vip");
                    String vipInfo = jsonObject.getString("vipInfo");
                    int payed = jsonObject.getInt("payed");
                    int colorValue = jsonObject.getInt("color");
                    int world = jsonObject.getInt("world");
                    // level is optional; when it is missing or not a number the value stays 0.
                    int level = 0;
                    try {
                        level = jsonObject.getInt("level");
                    } catch (Exception e) {
                    }
                    // createTime comes in seconds since the epoch, so it is multiplied by 1000 for
                    // Date; e.g. 1000 becomes 1000000 ms.
                    Date date = new Date(Long.parseLong(createTime) * 1000L);
                    try {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // If formatting fails, createTime keeps the raw seconds string from the
                        // server.
                        createTime = new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd").format(date);
                    } catch (Exception e) {
                    }
                    Bundle item = new Bundle();
                    item.putString("replyId", "" + replyIdValue);
                    item.putString("jokeId", "" + jokeIdValue);
                    item.putString("type", "" + typeValue);
                    item.putString("content", "" + content);
                    item.putString("fileUrl", "" + fileUrlValue);
                    item.putString("userId", "" + userIdValue);
                    item.putString("deviceId", "" + deviceIdValue);
                    item.putString("createTime", "" + createTime);
                    item.putString("userName", "" + userName);
                    item.putString("nickName", displayName);
                    item.putString("userSex", "" + userSexValue);
                    item.putString("userIcon", userIconValue);
                    item.putString("isDonate", isDonate);
                    // vip and payed are stored as ints, and the other fields as strings, so the
                    // reader must use the matching getters.
                    item.putInt("vip", vip);
                    item.putString("vipInfo", vipInfo);
                    item.putInt("payed", payed);
                    item.putString("level", "" + level);
                    item.putString("color", "" + colorValue);
                    item.putString("world", "" + world);
                    data.putBundle("" + index, item);
                }
                message.setData(data);
                if (message != null) {
                    // what 1 means the data bundle holds the parsed page.
                    message.what = 1;
                }
                return;
            } catch (JSONException e) {
                if (message != null) {
                    // A JSON error on any row discards the page and reports what 0.
                    message.what = 0;
                    e.printStackTrace();
                }
            }
        } else if (result != null && result.equals("0")) {
            message.what = 2;
        }
    }

    static void loadMoreReplies(CommentReplyViewActivity activity) {
        // false asks loadReplies for a further page rather than a refresh.
        activity.loadReplies(false);
    }

    public final void showRecordingDialog() {

        // Recording needs a signed-in user; anyone else gets the must_login toast.
        if (getUserId() <= 0) {
            Toast.makeText(activityContext, R.string.must_login, Toast.LENGTH_SHORT).show();
        } else {
            // Each dialog opening creates a new AudioRecorder aimed at the cache.nbb file under
            // APP_DIR.
            audioRecorder = new AudioRecorder(SingSongMainActivity.APP_DIR + "cache.nbb");

            recordingDialog = new RecordingDialog(this, this);
            recordingDialog.setContentView(R.layout.recording_reply_dialog);
            recordingDialog.setTitle(getString(R.string.recording_dialog_title_to_start));

            final View recordButton = recordingDialog.findViewById(R.id.left_button);
            final View recordCancelButton = recordingDialog.findViewById(R.id.right_button);
            recordingDialog.show();

            // The right button goes to RecordStopClickListener, and the left one toggles recording
            // and is given its own view so it can change its look.
            recordCancelButton.setOnClickListener(new RecordStopClickListener(this));

            recordButton.setOnClickListener(new RecordToggleClickListener(this, recordButton));
        }

    }

    public final void showUploadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.upload_recording_replay_dialog);

        View uploadButton = dialog.findViewById(R.id.left_button);
        View cancelUploadButton = dialog.findViewById(R.id.right_button);

        final ImageView imageButton = (ImageView) dialog.findViewById(R.id.image_button);
        dialog.show();

        // The image button toggles a preview of the cached recording (see playCachedAudio and
        // stopCachedAudio).
        imageButton.setOnClickListener(new PlayToggleClickListener(this, imageButton));
        cancelUploadButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
        // The left button starts the upload step and receives the dialog it belongs to.
        uploadButton.setOnClickListener(new DialogProgressClickListener(this, dialog));
    }

    // Uploads the cached recording, then reports the saved path to the server.
    static void uploadRecording(CommentReplyViewActivity activity, Message message) {
        // Integer division truncates, e.g. a 12500 ms take is sent as "12".
        String timeLength = String.valueOf((recordEndMillis - recordStartMillis) / 1000L);
        // User id, session and world come from the static SingSongMainActivity.activity, which
        // must be set.
        int currentUserId = SingSongMainActivity.activity.getUserId();
        String userSession = SingSongMainActivity.activity.getUserSession();
        Map params = new HashMap();
        params.put("jokeid", activity.jokeId);
        // parentid ties the voice reply to the comment shown here.
        params.put("parentid", String.valueOf(activity.replyId));
        params.put("deviceid", DeviceId.getDeviceId2(activity.activityContext));
        params.put("userid", "" + currentUserId);
        params.put("platform", "0");
        params.put("session", userSession);
        params.put("timelength", timeLength);
        params.put("world", SingSongMainActivity.activity.getWorldId());
        try {
            File file = new File(SingSongMainActivity.SD_CARD_ROOT, SingSongMainActivity.APP_DIR + "cache.nbb");
            // The token answer must be JSON with code "OK" and carry saveKey, policy, signature
            // and bucket. "FORBIDDEN" yields what -2, and any other answer leaves message.what
            // unchanged.
            String token = ApiRequests.getUpyunUploadInfo(activity.activityContext, "comment");
            if (token != null && token.startsWith("{")) {
                JSONObject tokenJson = new JSONObject(token);
                if ("OK".equals(tokenJson.getString("code"))) {
                    String saveKey = tokenJson.getString("saveKey");
                    String uploadResult = FormUploader.upload(tokenJson.getString("policy"), tokenJson.getString("signature"),
                            tokenJson.getString("bucket"), file.getAbsolutePath());
                    // The callback is posted only when the uploader returns a path starting with
                    // "/comments"; any other result leaves message.what unchanged.
                    if (uploadResult != null && uploadResult.startsWith("/comments")) {
                        // The server is told the saveKey from the token answer, not the path the
                        // uploader returned.
                        params.put("savepath", saveKey);
                        String callbackResult = HttpUtil.postForm(ServerHelper.getServerUrl(activity.activityContext)
                                + "app/comment/uploadupyuncallbacknew/", params);
                        if (callbackResult != null && callbackResult.startsWith("{")) {
                            try {
                                JSONObject resultJson = new JSONObject(callbackResult);
                                String retCode = resultJson.getString("code");
                                String retMsg = resultJson.getString("msg");
                                Bundle data = new Bundle();
                                data.putString("retcode", retCode);
                                data.putString("retmsg", retMsg);
                                message.setData(data);
                                // what 1 only means the callback returned JSON; success or failure
                                // is in retcode and retmsg, which the handler has to check.
                                message.what = 1;
                            } catch (Exception e) {
                                message.what = 0;
                            }
                        } else {
                            message.what = 0;
                        }
                    }
                }
            } else if ("FORBIDDEN".equals(token)) {
                message.what = -2;
            }
        } catch (Exception e) {
            // Any exception in the token, upload or callback steps reports what -1.
            message.what = -1;
            e.printStackTrace();
        }
    }

    static void downloadFile(CommentReplyViewActivity activity, String url, String savePath) {
        // Delegates to HttpUtil.downloadAndMove with the source url and the target path.
        HttpUtil.downloadAndMove(url, savePath);
        boolean finished = activity.downloadFinished;
    }

    static void playJoke(CommentReplyViewActivity activity) {
        String url = activity.fileUrl;
        // Points the play views at the comment header so updatePlayState and the controller redraw
        // the header.
        activity.currentPlayView = activity.findViewById(R.id.commentHead);
        activity.progressBar = (RoundProgressBar) activity.findViewById(R.id.play_progress);
        activity.playerImage = (ImageView) activity.findViewById(R.id.player_image);
        ImageView indicator = (ImageView) activity.findViewById(R.id.joke_downloading_indicator);
        Log.v("CVA", "on joke click working");
        AudioController audioController = AudioController.getInstance();
        // Toggle: while the header's url plays, a click stops it and returns; while another url
        // plays, that one is stopped and this one starts; when idle, this one starts.
        if (audioController.isPlaying()) {
            boolean otherUrl = !audioController.isSameUrl(url);
            audioController.stop2();
            // A second click on the playing item only stops it.
            if (!otherUrl) {
                return;
            }
        }
        audioController.play(activity, activity.currentPlayView, url, activity.progressBar, activity.playerImage, indicator);
    }

    public final void playCachedAudio(final ImageView imageButton) {
        AudioManager audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // The speakerphone is turned on first so the preview comes out of the loudspeaker.
        audioManager.setSpeakerphoneOn(true);
        // A new player replaces mp; prepare() runs synchronously on the calling thread before
        // start().
        mp = new MediaPlayer();
        mp.reset();
        try {
            mp.setDataSource(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.APP_DIR + "cache.nbb");
            // The completion listener receives the button so it can reset the button when the
            // preview ends.
            mp.setOnCompletionListener(new PlayButtonResetListener(this, imageButton));
            mp.prepare();
            mp.start();
        } catch (final Exception e) {
            // A missing file or a prepare error is only printed; no player output follows.
            e.printStackTrace();
        }
    }

    static void stopCachedAudio(CommentReplyViewActivity activity) {
        // The flag is cleared even when nothing is playing; the player is released only while it
        // is playing.
        activity.isPlaybackActive = false;
        if (activity.mp != null && activity.mp.isPlaying()) {
            activity.mp.stop();
            activity.mp.release();
            activity.mp = null;
        }
    }

    static void startScrollTicker(CommentReplyViewActivity activity) {
        activity.isAutoScrolling = true;
        // Removing pending callbacks first means repeated starts never queue a second tick; the
        // first tick comes 100 ms later.
        activity.scrollCount = 30;
        activity.handler.removeCallbacks(activity.scrollRunnable);
        activity.handler.postDelayed(activity.scrollRunnable, 100L);
    }

    // Plays or stops a reply row, as CommentViewActivity.playReply does.
    public final void playReply(int index, View view) {
        // index must be valid in replyList, and the view's tag must be an ItemViewHolder whose
        // actionArea is a RoundProgressBar.
        currentReply = replyList.get(index);
        String replyUrl = (String) currentReply.get("fileUrl");
        currentPlayView = view;
        progressBar = (RoundProgressBar) ((ItemViewHolder) currentPlayView.getTag()).actionArea;
        ImageView iconImage = ((ItemViewHolder) currentPlayView.getTag()).iconImage;
        ImageView indicator = (ImageView) currentPlayView.findViewById(R.id.joke_downloading_indicator);
        AudioController audioController = AudioController.getInstance();
        // Unlike playJoke, a click while any audio plays, even another row's, only stops it and
        // starts nothing.
        if (audioController.isPlaying()) {
            audioController.stop2();
        } else {
            audioController.play(this, currentPlayView, replyUrl, progressBar, iconImage, indicator);
        }
    }

    // Opens the profile of a reply row's author, as CommentViewActivity.openUserProfile does.
    public final void openUserProfile(int index) {
        Object userIdValue = replyList.get(index).get("userId");
        // A missing or empty userId shows the not-registered toast; a non-numeric value would
        // throw in parseInt.
        if (userIdValue != null && !userIdValue.toString().equals("")) {
            Intent profileIntent = new Intent(this, UserProfileActivity.class);
            profileIntent.putExtra("userId", Integer.parseInt(userIdValue.toString()));
            startActivity(profileIntent);
        } else {
            Toast.makeText(this, getText(R.string.toast_for_user_not_reg), Toast.LENGTH_SHORT).show();
        }
    }

    static void stopScrollTicker(CommentReplyViewActivity activity) {
        // Clears the flag and removes any queued tick, so no further scroll tick runs.
        activity.isAutoScrolling = false;
        activity.handler.removeCallbacks(activity.scrollRunnable);
    }

}
