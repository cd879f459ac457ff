/*
 * Plays one audio URL at a time for whichever list row is currently bound, keeping that row's
 * progress bar, play button and loading icon in step with a stopped, downloading or playing state.
 * A single lazily created instance holds the player, the attached views and the running download
 * and progress tasks. The static playStatus lets a newly bound row redraw the current state
 * through attachViews. play stops any earlier session, records the new views and URL, shows the
 * downloading state and starts an AudioDownloadTask, while stopPlayer and the static package-level
 * helpers move the state back or forward.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.singsong.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 音频公共播放控制器
 */
public final class AudioController {

	private static AudioController instance = null;
	public static int STATUS_NONE = -1;

	/**
	 * stopPlayer sets this to null after stopping and releasing it; attachViews and the playing
	 * branch of updateStatus read it.
	 */
	public MediaPlayer mediaPlayer = null;

	protected RoundProgressBar progressBar = null;
	protected ImageView playButton = null;
	protected View playingView = null;
	protected ImageView loadingIcon = null;

	Context context = null;

	/**
	 * 播放状态
	 */
	public static int playStatus = 0;

	/**
	 * True from play until stopPlayer or clearPlaying runs; play checks it to decide whether an
	 * earlier session must be stopped first.
	 */
	boolean playing = false;

	/**
	 * downloadAudio fills this with the connection it opens, so the controller keeps a reference
	 * to the request in progress.
	 */
	HttpURLConnection downloadConnection = null;

	/**
	 * Only play sets this, and stopping does not clear it, so isSameUrl still matches the last
	 * requested URL after playback ends.
	 */
	private String currentUrl = null;

	AudioDownloadTask downloadTask;
	PlaybackProgressTask playbackTask;

	private AudioController() {
	}

	public static AudioController getInstance() {
		if (instance == null) {
			instance = new AudioController();
		}
		return instance;
	}

	/**
	 * Cancels the progress task and returns the attached views to their idle look, but leaves
	 * playStatus and the playing flag unchanged.
	 */
	public final void resetViews() {
		if (playbackTask != null) {
			playbackTask.cancel(true);
		}
		ImageView loadingIcon = this.loadingIcon;
		if (progressBar != null) {
			progressBar.setProgress(0);
		}
		if (playButton != null) {
			playButton.setImageResource(R.drawable.audio_play_button);
		}
		if (loadingIcon != null) {
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * start player. If any player is running, stop it first.
	 */
	public final void play(Context context, View currentView, String fileUrl,
			RoundProgressBar bar, ImageView button, ImageView loadingIcon) {
		Log.v("STMP ", "start player");
		// stopPlayer runs before the new views are stored, so the previous row is the one redrawn
		// as stopped.
		if (playing) {
			stopPlayer();
		}
		playing = false;
		this.context = context;
		this.playingView = currentView;
		this.progressBar = bar;
		this.playButton = button;
		this.loadingIcon = loadingIcon;
		this.currentUrl = fileUrl;
		Log.v("STMP ", "fileUrl : " + fileUrl);
		playing = true;

		// Status 2 is drawn on the new views before the download task is created and started.
		updateStatus(2);
		downloadTask = new AudioDownloadTask(this, fileUrl);
		downloadTask.execute(new String[] { fileUrl });

	}

	/**
	 * stop playing
	 */
	public final void stop2() {
		Log.v("STMP ", "stop player");
		stopPlayer();
	}

	/**
	 * update view. For attach to current view
	 */
	public final void attachViews(Context context, View currentView,
			RoundProgressBar bar, ImageView button, ImageView loadingIcon) {
		Log.v("STMP ", "update player view");
		// The views stored here then get the shared playStatus re-applied, so status 1 also resets
		// the bar maximum and starts a progress task for them.
		this.context = context;
		this.playingView = currentView;
		Log.v("STMP ", " playingView is " + currentView);
		this.progressBar = bar;
		this.playButton = button;
		this.loadingIcon = loadingIcon;

		// modify button status
		updateStatus(playStatus);
		// When no player exists yet, for example while the download is still running, this call
		// throws and only a log line is written.
		try {
			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (Exception e) {
			Log.e("STMP ", "play listener failed.");
		}
	}

	/**
	 * Binds views like attachViews but always draws them as stopped, which also sets playStatus to
	 * 0 when currentView is non-null; the player and the playing flag are untouched.
	 */
	public final void attachViewsStopped(Context context, View currentView,
			RoundProgressBar bar, ImageView button, ImageView loadingIcon) {
		Log.v("STMP ", "update player view");
		this.context = context;
		this.playingView = currentView;
		this.progressBar = bar;
		this.playButton = button;
		this.loadingIcon = loadingIcon;
		// modify button status
		updateStatus(0);
	}

	public final boolean isPlaying() {
		Log.v("STMP ", "if playing or not?");
		return playing;
	}

	/**
	 * A null argument matches only while no URL is stored.
	 */
	public final boolean isSameUrl(String s) {
		if (s == null) {
			return currentUrl == null;
		}
		return s.equals(currentUrl);
	}

	/**
	 * 结束播放
	 */
	private void stopPlayer() {
		// The finally block redraws the attached views as stopped even when stopping throws.
		playStatus = 0;
		try {
			// Only a player that is actually playing is stopped and released; otherwise the
			// download task is cancelled, and any exception is logged.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} else {
				// 如果是正在download的情况
				downloadTask.cancel(true);

			}
		} catch (Exception e) {
			Log.e("stop()@SongListActivity",
					e.getMessage() == null ? "null" : e.getMessage());
		} finally {
			updateStatus(0);
		}
		playing = false;
	}

	/**
	 * 更新view状态: 0 stopped, 1 playing, 2 downloading
	 */
	private void updateStatus(int status) {

		// Without a row view nothing is redrawn and playStatus keeps its old value.
		if (playingView == null) {
			return;
		}
		ImageView loadingIcon = this.loadingIcon;
		// modify button status

		playStatus = status;

		// 清除所有当前正在执行
		if (progressBar != null)
			progressBar.setProgress(0);

		if (status == 0) {
			// Only a row view tagged with a Boolean gets its background swapped; the button and
			// loading icon are updated regardless.
			if (playingView.getTag() != null
					&& playingView.getTag() instanceof Boolean) {
				playingView.setBackgroundResource(R.drawable.audio_comment_play);
			}

			if (playButton != null)
				playButton.setImageResource(R.drawable.audio_play_button);
			if (loadingIcon != null) {
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
			}

			Log.v("STMP", "set status to play ok");
		} else if (status == 2) {
			Log.v("smp debug", "set player status to downloading");
			if (playButton != null)
				playButton.setImageResource(R.drawable.audio_pause_button);
			if (loadingIcon != null) {
				loadingIcon.setVisibility(View.GONE);
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.property_animator);
				loadingIcon.startAnimation(anim);
				loadingIcon.setVisibility(View.VISIBLE);
			}
		} else if (status == 1) {
			if (playingView.getTag() != null
					&& playingView.getTag() instanceof Boolean) {
				playingView.setBackgroundResource(R.drawable.audio_comment_stop);
			}
			if (playButton != null)
				playButton.setImageResource(R.drawable.audio_pause_button);
			if (loadingIcon != null) {
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
			}

			// The bar's maximum is the player's duration, so with a bar attached this branch needs
			// a non-null mediaPlayer.
			if (progressBar != null)
				progressBar.setMax(mediaPlayer.getDuration());
			playbackTask = new PlaybackProgressTask(this);
			playbackTask.execute(new String[0]);
		}
	}

	static void clearPlaying(AudioController controller) {
		controller.playing = false;
	}

	/**
	 * 下载音频到本地路径
	 */
	static void downloadAudio(AudioController controller, String url,
			String savePath) {
		// The 0 or 1 result of downloadViaConnection is discarded, and any exception is only
		// logged.
		try {
			controller.downloadConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			HttpUtil.downloadViaConnection(controller.downloadConnection,
					savePath);
		} catch (Exception e) {
			Log.e("EX download Audio",
					e.getMessage() == null ? "null" : e.getMessage());
		}
	}

	/**
	 * Applies any of the statuses 0, 1 or 2 through updateStatus, with the same rule that nothing
	 * happens without a row view.
	 */
	static void setStatus(AudioController controller, int status) {
		controller.updateStatus(status);
	}

	static void resetStatus(AudioController controller) {
		controller.updateStatus(0);
	}

	/**
	 * 记录歌曲试听数量
	 */
	public final void addScore(String resId, Context context) {
		// The handler binds to the calling thread's Looper, so addScore must run on such a thread,
		// usually the main one; ScoreTask makes the request on a new thread and posts the reply
		// back.
		Handler handler = new ScoreHandler(this, context);
		new Thread(new ScoreTask(this, context, resId, handler)).start();
	}

}
