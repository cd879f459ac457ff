package com.valteno.toys.singsong.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.api.InitTask;
import com.valteno.toys.api.LoginCheckTask;
import com.valteno.toys.api.NoticeCheckTask;
import com.valteno.toys.singsong.NbbBaseActivity;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.SongListActivity;
import com.valteno.toys.singsong.WebViewReader;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.SdCardFiles;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The main screen: shows MainPage with its four tabs and starts the background checks.
 */
public class SingSongMainActivity extends NbbBaseActivity {
	/**
	 * Set in onCreate; the context-menu handler uses it as the Context for its toasts.
	 */
	public static SingSongMainActivity activity = null;

	// Same storage paths as the song list screens.
	public static final String SD_CARD_ROOT = SongListActivity.SD_CARD_ROOT;
	public static final String APP_DIR = SongListActivity.APP_DIR;
	public static final String DOWNLOAD_CACHE_FILE = SongListActivity.DOWNLOAD_CACHE_FILE;
	public static final String STORY_DIR = SongListActivity.STORY_DIR;
	public static final String COMMENT_DIR = SongListActivity.COMMENT_DIR;
	public static final String AVATAR_DIR = SongListActivity.AVATAR_DIR;
	public static final String AVATAR_CACHE_FILE = SongListActivity.AVATAR_CACHE_FILE;
	public static final String PHOTO_DIR = SongListActivity.PHOTO_DIR;
	public static final String PHOTO_CACHE_FILE = SongListActivity.PHOTO_CACHE_FILE;

	public MainPage mMainPage;
	public UpdateManager updateMan;

	/** Second part of the DES key of the song-url protocol (see DesCipher2). */
	public static String getDes_KEY_SECOND() {
		return "ingSong";
	}

	/** DES IV of the song-url protocol (8 bytes). */
	public static String getDES_IVP() {
		return "Ss1vPart";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The folders exist before anything writes to storage; mkdirs leaves existing ones alone.
		initStorage();
		SdCardFiles.createTestFile();
		updateMan = new UpdateManager(this);

		mMainPage = new MainPage(this);
		showPage(mMainPage);

		// The three checks run in the background. NoticeCheckTask fills the "notice" preferences
		// that doShowAds reads.
		new LoginCheckTask(this).execute();
		new NoticeCheckTask(this).execute();
		new InitTask().execute(this);
	}

	private void initStorage() {
		String[] dirs = {APP_DIR, STORY_DIR, COMMENT_DIR, AVATAR_DIR, PHOTO_DIR};
		for (String dir : dirs) {
			new File(SD_CARD_ROOT + dir).mkdirs();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/** Shows a long toast from a worker thread by posting it to the main thread. */
	public void toastFromWorker(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SingSongMainActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** Stops the song the tabs are playing. */
	public void stop() {
		AudioController.getInstance().stop2();
	}

	/** Admin menu on a song list: delete the song, ban the device. */
	public void lvAddContextMenu(ListView lv) {
		// Non-admins get no context menu at all.
		if (!isAdmin()) {
			return;
		}
		lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle(R.string.my_joke_context_admin_menu_title);
				// Item ids are the CONTEXT_MENU_ constants that onContextItemSelected tests, and
				// each one is also its sort order.
				menu.add(SongListActivity.SONG_MUNU_GROUP_ID, SongListActivity.CONTEXT_MENU_DELETE,
						SongListActivity.CONTEXT_MENU_DELETE, R.string.my_fav_joke_memu_del_title);
				menu.add(SongListActivity.SONG_MUNU_GROUP_ID, SongListActivity.CONTEXT_MENU_BAN_DEVICE,
						SongListActivity.CONTEXT_MENU_BAN_DEVICE, R.string.context_menu_ban_device);
				menu.add(SongListActivity.SONG_MUNU_GROUP_ID, SongListActivity.CONTEXT_MENU_CANCEL,
						SongListActivity.CONTEXT_MENU_CANCEL, R.string.context_menu_cancel);
			}
		});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu acts on the list of the page currently shown.
		FlipPageParameter param = mMainPage == null ? null : mMainPage.getCurViewParameter();
		if (param == null || !(item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)) {
			return super.onContextItemSelected(item);
		}
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The tab lists have no header rows: the menu position is the row.
		final int row = menuInfo.position;
		// Positions outside the data are passed on untouched.
		if (row < 0 || row >= param.mListData.size()) {
			return super.onContextItemSelected(item);
		}
		final HashMap<String, Object> song = param.mListData.get(row);
		final FlipPageParameter list = param;
		// Created on the main thread, so results are handled there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				String r = message.getData().getString("ret");
				try {
					// A null reply or one that is not JSON throws, and the generic error toast is
					// shown.
					Toast.makeText(activity, new JSONObject(r).getString("msg"), Toast.LENGTH_LONG).show();
					if (message.what == SongListActivity.CONTEXT_MENU_DELETE) {
						// The row is removed by object, not position, since the list may have
						// changed while the request ran.
						list.mListData.remove(song);
						list.mDataAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(activity, R.string.text_opration_error, Toast.LENGTH_SHORT).show();
				}
			}
		};
		final int action = item.getItemId();
		// Cancel, and any other id, sends nothing.
		if (action == SongListActivity.CONTEXT_MENU_DELETE || action == SongListActivity.CONTEXT_MENU_BAN_DEVICE) {
			new Thread() {
				@Override
				public void run() {
					String r;
					if (action == SongListActivity.CONTEXT_MENU_DELETE) {
						r = ApiRequests.adminDeleteJoke(activity, String.valueOf(song.get("jokeId")));
					} else {
						r = ApiRequests.banDevice(activity, String.valueOf(song.get("userId")),
								String.valueOf(song.get("deviceId")), String.valueOf(song.get("vDeviceId")));
					}
					// what carries the action, so the handler knows whether to drop the row.
					Message msg = handler.obtainMessage(action);
					Bundle bundle = new Bundle();
					bundle.putString("ret", r);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}.start();
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Logs in again with the stored account so that the new world id and name are saved.
	 */
	public void reloginAfterChangedUsersWorld() {
		final SharedPreferences login = getSharedPreferences("loginUser", 0);
		final String username = login.getString("username", null);
		final String password = login.getString("password", null);
		// With no stored account nothing happens.
		if (username == null || password == null) {
			return;
		}
		Runnable relogin = new Runnable() {
			@Override
			public void run() {
				ApiRequests.login(SingSongMainActivity.this, username, password);
			}
		};
		// The login request must not run on the main thread. From there it gets its own thread; on
		// a worker it runs in place.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(relogin).start();
		} else {
			relogin.run();
		}
	}

	/**
	 * Shows once the notice that NoticeCheckTask stored in the "notice" preferences.
	 */
	public void doShowAds() {
		final SharedPreferences prefs = getSharedPreferences("notice", 0);
		String notice = prefs.getString("notice", null);
		final String url = prefs.getString("url", null);
		// The server's times are epoch seconds.
		long deadline = prefs.getLong("deadline", 0);
		// A deadline of 0 (none stored) is always past. Seconds become milliseconds: 10 becomes
		// 10000.
		if (notice == null || prefs.getBoolean("show", false) || isFinishing()
				|| deadline * 1000 < System.currentTimeMillis()) {
			return;
		}
		// Set before showing, so the notice appears at most once.
		prefs.edit().putBoolean("show", true).commit();
		// "1", or "true" in any case, opens the system browser; anything else opens the in-app
		// reader.
		final boolean inBrowser = "1".equals(prefs.getString("open_in_browser", "0"))
				|| "true".equalsIgnoreCase(prefs.getString("open_in_browser", "0"));
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getText(R.string.information))
				.setMessage(notice)
				.setNegativeButton(getText(R.string.dialog_i_know), null);
		// Without a url, only the dismiss button is offered.
		if (url != null && url.length() > 0) {
			builder.setPositiveButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i;
					if (inBrowser) {
						i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					} else {
						i = new Intent(SingSongMainActivity.this, WebViewReader.class);
						i.putExtra("url", url);
					}
					startActivity(i);
				}
			});
		}
		builder.show();
	}
}
