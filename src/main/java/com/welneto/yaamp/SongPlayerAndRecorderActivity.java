/*
 * Hosts the sing-along screen: it plays an accompaniment through a bound service, shows a lyrics
 * page in a web view, and records the user's voice to a cache file under a countdown. Static
 * recorder and timestamp fields are shared with the listener classes, which start and stop takes
 * and stamp recordStartTime and recordEndTime. When a take ends, showUploadDialog offers upload,
 * local preview or cancel. An upload runs uploadRecording on a worker thread, which fetches upload
 * credentials, sends the file, posts the metadata to the server and reports an outcome code
 * through the message.
 */
package com.welneto.yaamp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.upload.client.FormUploader;
import com.welneto.yaamp.service.PlayerService;
import com.welneto.yaamp.service.binder.PlayerBinder;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.singsong.AudioRecorder;
import com.valteno.toys.singsong.NbbBaseActivity;
import com.valteno.toys.singsong.ReaderDownloadListener;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SongPlayerAndRecorderActivity extends NbbBaseActivity {

    /**
     * 录音开始时记录的时间.
     *
     */
    public static long recordStartTime = 0;

    /**
     * 录音停止时记录的时间.
     *
     */
    public static long recordEndTime = 0;

    /**
     * 录音控制类.
     *
     */
    public static AudioRecorder songRecorder = null;

    /**
     * Absolute external-storage root with a trailing separator. Upload and preview both resolve
     * the recording as this root plus appDirName plus "cache.nbb".
     */
    public static final String externalDirPath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator;

    public static final String appDirName = SingSongMainActivity.APP_DIR;

    /**
     * 歌曲下载缓存文件.
     *
     */
    public static final String downloadCachePath = externalDirPath + appDirName
            + "downloadcache.nbb";

    public static final String storyDirPath = "nblabs_singsong"
            + File.separator + "story" + File.separator;

    public static final String commentDirPath = "nblabs_singsong"
            + File.separator + "comment" + File.separator;

    /**
     * 用户头像目录.
     *
     */
    public static final String avatarsDirPath = "nblabs_singsong"
            + File.separator + "avatars" + File.separator;

    /**
     * 用户头像临时文件.
     *
     */
    public static final String avatarTempPath = avatarsDirPath + "temp.png";

    /**
     * 用户相片目录.
     *
     */
    public static final String photosDirPath = "nblabs_singsong"
            + File.separator + "photos" + File.separator;

    /**
     * 用户相片临时文件.
     *
     */
    public static final String photoTempPath = photosDirPath + "temp.png";

    /**
     * 录音倒数显示.
     *
     */
    TextView recorderTimeCounter;

    /**
     * Set to this in onCreate; the listeners use it for resources, toasts and animations.
     */
    Context context;

    WebView webView;

    ProgressBar progressBar;


    /**
     * Filled by PlayerServiceConnection when binding completes. playerService stays null until
     * then, and serviceBound tells the rest of the class whether calls through it are expected to
     * work.
     */
    PlayerBinder<PlayerService> serviceBinder;
    PlayerService playerService;
    private Intent serviceIntent;
    boolean serviceBound = false;


    /**
     * The song URI, read from the launching intent only once the service connects, and passed
     * straight to the service.
     */
    String uriFromIntent = null;

    /**
     * Kept so that the same connection object can be passed to unbindService in onDestroy and
     * stopYaampService.
     */
    private ServiceConnection serviceConnection = null;

    /**
     * 判断处于录音还是待机中.
     *
     */
    boolean recording = false;

    /**
     * 判断倒数循环是否已启动.
     *
     */
    boolean countdownRunning = false;

    // UI处理线程
    Handler handler = new Handler();

    /**
     * 记录倒数.
     *
     */
    public int countdownSeconds = 0;

    /**
     * 判定当前是否是本地播放状态.
     *
     */
    boolean localPlaying = false;

    /**
     * 用于本地试听录音.
     *
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * 用于当返回或者结束之前加以finish()操作.
     *
     */
    Activity activity = null;

    /**
     * 当前 activity 所展示的歌词地址.
     *
     */
    private String lyricsUrl = null;

    /**
     * 录音倒数任务
     */
    private Runnable countdownTask = new RecordCountdownTask(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Both aliases are set first, so every listener created below can reach them through this
        // activity.
        context = this;
        activity = this;

        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A new recorder is created for each screen on the cache name. ForwardToMusicListener
        // replaces it after an abandoned take.
        songRecorder = new AudioRecorder(appDirName + "cache.nbb");

        // 初始化歌词目标地址
        lyricsUrl = this.getIntent().getStringExtra("LYRICS_WEB_URL");

        serviceConnection = new PlayerServiceConnection(this);

        // The service is both started and bound. Starting keeps it running apart from this
        // binding, and BIND_AUTO_CREATE delivers the binder to PlayerServiceConnection, which then
        // begins playback asynchronously.
        serviceIntent = new Intent(context, PlayerService.class);
        this.startService(serviceIntent);
        this.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);

        this.setContentView(R.layout.song_accompaniment_and_recorder);

        TextView title = ((TextView) findViewById(R.id.title_bar));
        title.setText(this.getText(R.string.song_accompaniment_and_recorder));

        Button recordButton = (Button) findViewById(R.id.record_button);
        // The record button is passed to both the record and forward listeners, so each can switch
        // its label between the record and completed texts.
        recordButton.setOnClickListener(new RecordButtonListener(this, recordButton));

        Button forwardButton = (Button) findViewById(R.id.forward_to_music_start);
        forwardButton.setOnClickListener(new ForwardToMusicListener(this, forwardButton, recordButton));

        findViewById(R.id.back_button).setOnClickListener(new BackButtonListener(this));


        // JavaScript and zoom are enabled for the lyrics page, and the chrome client drives the
        // progress bar below.
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webView.requestFocus();
        webView.setWebViewClient(new LyricsWebViewClient(this));

        webView.setWebChromeClient(new LyricsChromeClient(this));
        webView.setClickable(true);
        webView.setLongClickable(true);
        webView.setDownloadListener(new ReaderDownloadListener(this));

        // Loads the address from the "LYRICS_WEB_URL" extra. The progress bar starts hidden, and
        // the chrome client shows it once a load reports progress below 100.
        webView.loadUrl(lyricsUrl);

        // progressBar
        progressBar = (ProgressBar) findViewById(
                R.id.progress_bar_of_article_reader);
        progressBar.setVisibility(View.GONE);

        Button backBtn = (Button) findViewById(R.id.lyrics_browser_back);
        Button reloadBtn = (Button) findViewById(R.id.lyrics_browser_reload);
        backBtn.setOnClickListener(new LyricsBackListener(this));
        reloadBtn.setOnClickListener(new LyricsReloadListener(this));
    }

    /**
     * 停止播放服务并退出程序.
     *
     */
    public void stopYaampService() {
        // Tears down only when the service was bound: playback is stopped, the flag is cleared,
        // and the service is stopped and unbound.
        if (serviceIntent != null && serviceBound) {
            playerService.stopPlaying();
            playerService.onDestroy();
            serviceBound = false;
            stopService(serviceIntent);
            unbindService(serviceConnection);
        }


        // Ends the whole process with status 0, whether or not the service was bound.
        System.exit(0);
    }

    /**
     * 恢复播放音乐.
     *
     */
    public final void resumeMusic() {

        // Guarded by serviceBound, so a tap before the connection arrives neither replays nor
        // shows the music icon.
        if (serviceBound) {
            // 重新开始播放，并更新mp3播放state icon
            playerService.replay();
            ((ImageView) findViewById(R.id.music_icon)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only while still bound, since a disconnect or stopYaampService may already have
        // cleared the flag. The service was started separately, so unbinding alone does not stop
        // it.
        if (serviceBound) {
            this.unbindService(serviceConnection);
            serviceBound = false;
        }

        super.onDestroy();
    }

    /**
     * 上传界面
     *
     */
    public final void showUploadDialog() {
        // The dialog is built from this activity and SingSongMainActivity.activity. Its left
        // button uploads, its right button cancels, and its image button previews the recording.
        Dialog uploadDialog = new UploadDialog(this, SingSongMainActivity.activity);
        uploadDialog.setContentView(R.layout.upload_recording_dialog);
        uploadDialog.setTitle(getString(R.string.udload_recording_dialog_title));
        View yesdialog = uploadDialog.findViewById(R.id.left_button);
        View nodialog = uploadDialog.findViewById(R.id.right_button);
        ImageView localPreviewBtn = (ImageView) uploadDialog
                .findViewById(R.id.image_button);
        uploadDialog.show();
        localPreviewBtn.setOnClickListener(new LocalPreviewListener(this, localPreviewBtn));

        nodialog.setOnClickListener(new CancelDialogListener(this, uploadDialog));

        yesdialog.setOnClickListener(new UploadClickListener(this, uploadDialog));

    }

    /**
     * 停止倒数.
     *
     */
    public final void stopCountdown() {
        // Removing pending callbacks halts the ticking even mid-count, because RecordCountdownTask
        // continues only by reposting itself. When nothing is pending, only the flag changes.
        countdownRunning = false;
        handler.removeCallbacks(countdownTask);
    }

    /**
     * 上传录音文件到服务器上.
     *
     */
    public final void uploadRecording(final Message msg, final Dialog uploadDialog) {
        // Runs on the worker thread started through UploadTask and reports through msg.what. The
        // codes are 0 for a missing title or a failure, -1 for a take under 30 seconds, 1 for a
        // server OK, -2 for a FORBIDDEN callback, and -3 when the credentials request itself
        // returns FORBIDDEN. Paths that set none of these leave msg.what as it was handed in.
        EditText edittext = (EditText) uploadDialog
                .findViewById(R.id.joke_title_edit);
        // An absent or empty title field gives 0 before any timing is checked.
        if (edittext == null || "".equals(edittext.getText().toString())) {
            msg.what = 0;
        } else {
            String titletext = edittext.getText().toString();
            // recordStartTime is stamped at start and recordEndTime at stop, so this difference is
            // the length. Example: 95 000 ms gives 95 s. The long is cast to int before dividing.
            int timelength = (int) (recordEndTime - recordStartTime) / 1000;
            // 录音少于30秒时不提交到服务器上。
            if (timelength < 30) {
                // A short take stops here; nothing is sent.
                msg.what = -1;
            } else {
                String timelengthstr = String.valueOf(timelength);
                int useridint = getUserId();
                RadioGroup colortools = (RadioGroup) uploadDialog
                        .findViewById(R.id.color_tools);
                // indexOfChild turns the checked button's id into its zero-based position among
                // the group's children, which is sent as "color".
                int id = colortools.indexOfChild(colortools
                        .findViewById(colortools.getCheckedRadioButtonId()));

                Map<String, String> params = new HashMap<String, String>();
                params.put("title", titletext);
                params.put("timelength", timelengthstr);
                params.put("userid", "" + useridint);
                ApiRequests.addCommonParams(activity, params);
                params.put("color", "" + id);

                try {
                    // The same external path that playLocalRecording plays, so the upload sends
                    // exactly the take the user could preview.
                    final File sendfile = new File(externalDirPath, appDirName + "cache.nbb");

                    String uploadInfoStr = ApiRequests.getUpyunUploadInfo(activity, "song");

                    // Credentials are parsed only when the reply starts with '{'. When its code is
                    // OK, the saveKey, policy, signature and bucket feed the form upload of the
                    // cache file.
                    if (uploadInfoStr != null && uploadInfoStr.startsWith("{")) {
                        JSONObject jso = new JSONObject(uploadInfoStr);

                        String code = jso.getString("code");
                        if ("OK".equals(code)) {
                            String saveKey = jso.getString("saveKey");
                            String policy = jso.getString("policy");
                            String signature = jso.getString("signature");
                            String bucket = jso.getString("bucket");

                            String uploadFilePath = FormUploader.upload(policy, signature, bucket, sendfile.getAbsolutePath());

                            // The metadata callback is posted only when the upload returns a path
                            // starting with "/songs". It sends saveKey, not that returned path, as
                            // savepath, and the server's code and msg are copied into the message
                            // bundle for the handler.
                            if (uploadFilePath != null && uploadFilePath.startsWith("/songs")) {
                                params.put("savepath", saveKey);
                                String result = HttpUtil.postForm(ServerHelper.getServerUrl(activity) + "app/joke/uploadupyuncallbacknew/", params);
                                JSONObject jsonObject = new JSONObject(result);
                                String retCode=jsonObject.getString("code");
                                String retMsg = jsonObject.getString("msg");
                                Bundle b = new Bundle();
                                b.putString("retcode",retCode);
                                b.putString("retmsg", retMsg);
                                msg.setData(b);
                                if ("OK".equals(retCode)) {
                                    msg.what = 1;
                                } else if ("FORBIDDEN".equals(retCode)){
                                    msg.what = -2;
                                } else {
                                    msg.what = 0;
                                }
                            }
                        }
                    } else {
                        // A bare FORBIDDEN body maps to -3; any other non-JSON reply leaves
                        // msg.what unchanged.
                        if ("FORBIDDEN".equals(uploadInfoStr)) {
                            msg.what = -3;
                        }
                    }

                } catch (Exception e) {

                    // Any exception, including a JSON parse error or a missing key, yields 0. The
                    // message is also toasted through
                    // SingSongMainActivity.activity.toastFromWorker, since this runs off the UI
                    // thread.
                    msg.what = 0;
                    // A null getMessage() is logged as "null".
                    Log.v("UPDATE ERROR", e.getMessage() == null ? "null" : e.getMessage());
                    SingSongMainActivity.activity.toastFromWorker("ERR功:" + e.getMessage());
                }
            }
        }

    }


    /**
     * 播放录音以做试听.
     *
     * @param localPreviewBtn
     * 本地试听图标
     */
    public final void playLocalRecording(final ImageView localPreviewBtn) {
        // Before playing, it sets the music stream volume to 20 with no flags and turns the
        // speakerphone on.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

        mAudioManager.setSpeakerphoneOn(true);

        // One MediaPlayer is reused across previews. reset returns it to idle so that a new data
        // source can be set, and if reset throws, a new player takes its place.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
        } catch (Exception ex) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
        }

        try {

            mediaPlayer.setDataSource(externalDirPath + appDirName
                    + "cache.nbb");
            mediaPlayer
                    .setOnCompletionListener(new PreviewCompletionListener(this, localPreviewBtn));
            // prepare is synchronous, so start runs only once the file is ready. Any failure is
            // printed and nothing plays.
            mediaPlayer.prepare();

            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 停止本地试听播放.
     *
     */
    static void stopLocalPlaying(SongPlayerAndRecorderActivity activity) {
        // Static, so listeners can call it with an explicit activity. The player is stopped,
        // released and nulled only while it is playing; an idle player is kept, and the next
        // playLocalRecording resets it.
        activity.localPlaying = false;
        try {
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
            }
        } catch (Exception ex) {
            Log.e("stopLocal()@SongListActivity", ex.getMessage() == null ? "null" : ex.getMessage());
        }
    }

    /**
     * 开始录音引导倒数.
     *
     */
    public final void startCountdown() {
        countdownRunning = true;

        // Seeds the count from ServerHelper.refreshInterval. Since each tick decrements before
        // displaying, the first value shown is one less.
        countdownSeconds = ServerHelper.refreshInterval;

        // Removing any pending tick before posting the first one, after 100 ms, keeps a repeated
        // call from running two countdowns at once.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 100);
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Skipped if the service has not connected yet, since playerService is still null.
        if (playerService != null) {
            playerService.stopPlaying();
        }
        // The countdown is cancelled before finishing, so no pending tick later opens the upload
        // dialog or calls finish again.
        stopCountdown();
        activity.finish();
    }
}
