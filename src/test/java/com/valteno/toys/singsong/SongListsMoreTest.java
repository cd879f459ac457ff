/*
 * Robolectric tests that drive the song app from launch through its Me and More screens against a
 * local stub server, checking both what each screen shows and the fields of the requests it sends.
 * Every test first calls launchAs, which stores a login in preferences, launches the splash
 * screen, waits for the Recent list and clears StubServer.LOG, so the requests checked are those
 * made after launch. Screens are reached by clicking a view and then calling startNext, which pops
 * the next started intent from the shadow application, checks its target class and builds that
 * activity by hand. Results that depend on the server are polled with AppHost.waitFor, and the
 * server is stopped after each test.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.push.CustomActivity;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My songs, my favourites, song search, a user's songs (with the admin menu), the More
 * screen with its settings, and the screens nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class SongListsMoreTest {
	/**
	 * Started fresh for each test in setUp and stopped in tearDown; its url() is the base of the
	 * web and download addresses the screens are expected to use.
	 */
	private StubServer server;
	private Application app;
	/**
	 * The launched main screen, set by launchAs; helpers that click its tabs rely on launchAs
	 * having run first.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		// The stub server is started before anything launches, so the splash screen's first
		// requests already reach it.
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- jobs

	@Test
	public void mySongsListDeleteAndNextPages() {
		launchAs(201, 0, "stub-session-201");
		// Seeds songCount at 1 so the later check can see it drop to 0 after the single deletion.
		prefs().edit().putInt("songCount", 1).commit();
		SongListActivity mine = openFromMe(R.id.myJokesBtn, MySongListActivity.class, "Evening Practice");
		ListView list = list(mine);
		// The latest request to this path is the first page load: page 1 with a page size of 25.
		StubServer.Request first = StubServer.last("/app/joke/me/");
		assertEquals("201", first.fields.get("userid"));
		assertEquals("1", first.fields.get("page"));
		assertEquals("25", first.fields.get("size"));

		// The row at list position 1 is the one whose delete sends jokeid 21 for user 201.
		contextMenu(list, 1, R.string.my_fav_joke_memu_del_title);
		// The delete is answered by the server asynchronously, so the test polls for up to 5000 ms
		// until the row disappears.
		assertTrue(AppHost.waitFor(() -> !shows(mine, "Evening Practice"), 5000));
		StubServer.Request delete = StubServer.last("/app/joke/delete/");
		assertEquals("21", delete.fields.get("jokeid"));
		assertEquals("201", delete.fields.get("deleteby"));
		assertEquals(app.getString(R.string.fav_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs().getInt("songCount", -1));

		// The footer row asks for the next page; page 2 adds "Morning Scales".
		footer(mine).performClick();
		assertTrue(AppHost.waitFor(() -> shows(mine, "Morning Scales"), 5000));
		assertEquals("2", StubServer.last("/app/joke/me/").fields.get("page"));

		// page 3: the server has no more ("0"); the list stays
		footer(mine).performClick();
		// The page field and the toast are checked in one poll because the toast appears only
		// after the answer arrives; field returns null until the request is logged.
		assertTrue(AppHost.waitFor(() -> "3".equals(field("/app/joke/me/", "page"))
				&& app.getString(R.string.toast_upload_no_more_jokes).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(shows(mine, "Morning Scales"));

		// The back button finishes the list screen instead of starting another.
		mine.findViewById(R.id.back_button).performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void myFavouritesListAndRemove() {
		launchAs(201, 0, "stub-session-201");
		// The favourites screen is ready once "Moonlight River" is shown; its first request
		// carries user 201 and page 1.
		SongListActivity favs = openFromMe(R.id.myFavJokesBtn, MyFavSongListActivity.class, "Moonlight River");
		assertTrue(shows(favs, "Old Street Blues"));
		assertEquals("201", field("/app/joke/userfavslist/", "userid"));
		assertEquals("1", field("/app/joke/userfavslist/", "page"));

		// Position 1 is "Moonlight River", whose removal sends jokeid 1; the other favourite must
		// survive the removal.
		contextMenu(list(favs), 1, R.string.my_fav_joke_memu_del_title);
		assertTrue(AppHost.waitFor(() -> !shows(favs, "Moonlight River"), 5000));
		StubServer.Request remove = StubServer.last("/app/joke/deluserfav/");
		assertEquals("1", remove.fields.get("jokeid"));
		assertEquals("201", remove.fields.get("userid"));
		assertEquals(app.getString(R.string.fav_delete_success), ShadowToast.getTextOfLatestToast());
		assertTrue(shows(favs, "Old Street Blues"));
	}

	@Test
	public void searchFromMoreListsTheFoundSongs() {
		launchAs(201, 0, "stub-session-201");
		Activity more = openMore();
		// Search is reached from the More screen, not from the Me tab.
		more.findViewById(R.id.tab_more_search).performClick();
		SearchSongsListActivity search = (SearchSongsListActivity) startNext(SearchSongsListActivity.class);

		// an empty query asks nothing
		((EditText) search.findViewById(R.id.search_condition)).setText("   ");
		// The query is only spaces, so nothing is sent; settling 300 ms gives a request time to
		// appear before the null check.
		search.findViewById(R.id.btnSearch).performClick();
		AppHost.settle(300);
		assertNull(StubServer.last("/app/joke/search/"));

		((EditText) search.findViewById(R.id.search_condition)).setText(" rain ");
		search.findViewById(R.id.btnSearch).performClick();
		assertTrue(AppHost.waitFor(() -> shows(search, "Summer Rain") && shows(search, "Rain on the Roof"), 5000));
		StubServer.Request asked = StubServer.last("/app/joke/search/");
		assertEquals("rain", asked.fields.get("condition"));
		assertEquals("1", asked.fields.get("page"));
		assertEquals("25", asked.fields.get("size"));

		// The footer asks for page 2 of the same search.
		footer(search).performClick();
		assertTrue(AppHost.waitFor(() -> "2".equals(field("/app/joke/search/", "page")), 5000));
	}

	@Test
	public void userSongsFromProfileAndSongsICommentedFromCommentsToMe() {
		launchAs(201, 0, "stub-session-201");
		// a song row's avatar opens Mark's profile; its songs button lists his songs
		ListView recent = shownList(main.getWindow().getDecorView());
		// Child indexes count from the first visible row, so adapter position 1 is child 1 minus
		// getFirstVisiblePosition; that row's avatar opens the profile of user 102.
		recent.getChildAt(1 - recent.getFirstVisiblePosition()).findViewById(R.id.profile_icon).performClick();
		UserProfileActivity profile = (UserProfileActivity) startNext(UserProfileActivity.class);
		// the songs screen takes its title from the loaded profile
		assertTrue(AppHost.waitFor(() -> "Mark".equals(profile.nickName), 5000));
		profile.findViewById(R.id.myJokesBtn).performClick();
		Activity songs = startNext(UserJokeListActivity.class);
		assertTrue(AppHost.waitFor(() -> shows(songs, "Rain on the Roof"), 5000));
		// A user's songs are fetched from the recent path, filtered by that user's id, 102.
		StubServer.Request asked = StubServer.last("/app/joke/recent/");
		assertEquals("102", asked.fields.get("userid"));
		assertEquals("1", asked.fields.get("page"));
		assertEquals("25", asked.fields.get("size"));
		// The title is the nickname followed by the title string resource.
		assertEquals("Mark" + app.getString(R.string.user_joke_title), title(songs));

		// comments to me -> the songs I commented
		main.findViewById(R.id.tab_sns).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.recive_comments).performClick();
		Activity toMe = startNext(CommentsMeRecievedViewActivity.class);
		toMe.findViewById(R.id.text_button).performClick();
		// The same list screen class is reused here, this time for songs the user commented on.
		Activity commented = startNext(UserJokeListActivity.class);
		assertTrue(AppHost.waitFor(() -> shows(commented, "Moonlight River"), 5000));
		assertEquals(app.getString(R.string.my_comment_songs_title), title(commented));
		asked = StubServer.last("/app/joke/commentsonglist/");
		assertEquals("201", asked.fields.get("userid"));
		assertEquals("1", asked.fields.get("page"));
		assertEquals("25", asked.fields.get("size"));
	}

	@Test
	public void adminDeletesAUsersSongAndBansTheDevice() {
		// The vip value is 100 here; with vip 0 the same long press opens no menu.
		launchAs(201, 100, "stub-session-201");
		Activity songs = userSongs(102);
		ListView list = list(songs);

		// Position 2's ban sends the song owner's id together with the device and vdevice ids that
		// the stub server gives user 102.
		contextMenu(list, 2, R.string.context_menu_ban_device);
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/adminbandevice/") != null, 5000));
		StubServer.Request ban = StubServer.last("/app/adminbandevice/");
		assertEquals("102", ban.fields.get("userid"));
		assertEquals("stub-device-102", ban.fields.get("bandeviceid"));
		assertEquals("stub-vdevice-102", ban.fields.get("banvdeviceid"));
		assertTrue(AppHost.waitFor(() -> "Device banned".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// Deleting position 2 removes "Rain on the Roof", jokeid 31, and leaves "Old Street
		// Blues".
		contextMenu(list, 2, R.string.my_fav_joke_memu_del_title);
		assertTrue(AppHost.waitFor(() -> !shows(songs, "Rain on the Roof"), 5000));
		assertEquals("31", field("/app/admindeletejoke/", "jokeid"));
		assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(songs, "Old Street Blues"));
	}

	@Test
	public void moreScreenRowsOpenTheirPages() throws Exception {
		launchAs(201, 0, "stub-session-201");
		Activity more = openMore();
		// The version label shows "1.0", while the update check sends "1" as the version.
		assertEquals("1.0", ((TextView) more.findViewById(R.id.version)).getText().toString());

		more.findViewById(R.id.tab_more_share_this_software).performClick();
		// Sharing opens a chooser; the plain-text send intent it wraps is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(app.getString(R.string.share_this_software_desc), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		more.findViewById(R.id.tab_more_setting).performClick();
		// Both keys must exist, because the settings tests look them up and call their click
		// listeners.
		PreferenceActivity settings = (PreferenceActivity) startNext(EditPreferences.class);
		assertNotNull(settings.findPreference("clean_cache"));
		assertNotNull(settings.findPreference("check_new_version"));

		more.findViewById(R.id.tab_more_about).performClick();
		// About is loaded from a bundled asset, the rules page from the stub server, and the weibo
		// page from a string resource.
		assertEquals("file:///android_asset/CN/about.html", loadedUrl(startNext(WebViewReader.class)));
		more.findViewById(R.id.tab_more_rule).performClick();
		assertEquals(server.url() + "media/web/k_rule.html", loadedUrl(startNext(WebViewReader.class)));
		more.findViewById(R.id.tab_more_follow_offical_weibo).performClick();
		WebViewReader weibo = (WebViewReader) startNext(WebViewReader.class);
		assertEquals(app.getString(R.string.weibo_url), loadedUrl(weibo));

		// a download link met in a page goes to the system
		shadowOf(weibo.webView).getDownloadListener().onDownloadStart(server.url() + "media/singsong-2.apk",
				"agent", "attachment", "application/vnd.android.package-archive", 10);
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.url() + "media/singsong-2.apk", download.getDataString());

		more.findViewById(R.id.tab_more_follow_offical_weixin).performClick();
		startNext(FollowWeixinView.class);
		// The group screen is only checked by class name and is never built.
		more.findViewById(R.id.tab_do_show_group).performClick();
		assertEquals(TestGroupView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		more.findViewById(R.id.back_button).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void settingsCleanTheCache() throws Exception {
		launchAs(201, 0, "stub-session-201");
		// One file in each of the four cache directories, with paths built by string concatenation
		// from SingSongMainActivity's constants.
		File[] cached = { new File(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.STORY_DIR + "file.dat"),
				new File(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.COMMENT_DIR + "file.dat"),
				new File(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.AVATAR_DIR + "1.png"),
				new File(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.PHOTO_DIR + "2.png") };
		for (File f : cached) {
			f.getParentFile().mkdirs();
			// createNewFile returns false when the file already exists, so a file left over from
			// an earlier run is accepted.
			assertTrue(f.getPath(), f.createNewFile() || f.exists());
		}
		PreferenceActivity settings = openSettings();
		clickPreference(settings, "clean_cache");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.clean_cache_alert_desc), shadowOf(ask).getMessage().toString());
		// The first dialog asks for confirmation; confirming runs the clean, whose success is
		// reported by a toast.
		confirm();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.clean_cache_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
		for (File f : cached)
			assertFalse(f.getPath(), f.exists());
	}

	@Test
	public void settingsCheckForANewVersionOffersItsDownload() {
		launchAs(201, 0, "stub-session-201");
		PreferenceActivity settings = openSettings();
		clickPreference(settings, "check_new_version");
		// Confirming the first dialog finishes the settings screen; a second dialog then shows the
		// server's release note for the newer version.
		confirm();
		assertTrue(settings.isFinishing());
		assertTrue(AppHost.waitFor(() -> shownMessage().equals("Version 2 is out: duets and a new player."), 5000));
		// The check sends the current version, "1".
		assertEquals("1", field("/app/checkversion/", "version"));
		// Confirming the second dialog starts a view intent for the apk on the stub server.
		confirm();
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.url() + "media/singsong-2.apk", download.getDataString());
	}

	@Test
	public void screensNothingStartsOpen() {
		launchAs(201, 0, "stub-session-201");
		// These activities are only built through setup, so a crash in their create/start/resume
		// path fails the test.
		assertNotNull(Robolectric.buildActivity(RecommendationActivity.class).setup().get());
		assertNotNull(Robolectric.buildActivity(TestView.class).setup().get());
		assertNotNull(Robolectric.buildActivity(ZonesChoosingActivityTest.class).setup().get());
		NewVersionIntroViewReader intro = Robolectric.buildActivity(NewVersionIntroViewReader.class).setup().get();
		assertEquals("file:///android_asset/article.htm", shadowOf(intro.webView).getLastLoadedUrl());
		// The push screen reads its title and content from these two extras and shows both.
		Intent pushed = new Intent(app, CustomActivity.class).putExtra("notification_title", "Hello")
				.putExtra("notification_content", "New songs today");
		Activity custom = Robolectric.buildActivity(CustomActivity.class, pushed).setup().get();
		List<String> texts = AppHost.shownTexts(custom.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Hello") && texts.contains("New songs today"));
	}

	// ---- rules

	@Test
	public void mySongsEmptyListAndRefusedDelete() {
		// a user without songs: the server answers "[]" and the app says so
		launchAs(250, 0, "stub-session-250");
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(200);
		main.findViewById(R.id.myJokesBtn).performClick();
		Activity none = startNext(MySongListActivity.class);
		// The request, the dialog's existence and its showing state are polled together because
		// the dialog appears only after the answer.
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/joke/me/") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals(app.getString(R.string.dialog_user_no_songs_in_this_world_message),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertFalse(AppHost.hasListRows(none.getWindow().getDecorView()));

		// the server refuses to delete a song: it stays
		prefs().edit().putInt("userId", 201).putString("session", "stub-session-201").commit();
		SongListActivity mine = openFromMe(R.id.myJokesBtn, MySongListActivity.class, "Evening Practice");
		footer(mine).performClick();
		assertTrue(AppHost.waitFor(() -> shows(mine, "Morning Scales"), 5000));
		// Paging appends: page 1's row stays above page 2's row.
		assertTrue(shows(mine, "Evening Practice")); // page 2 is added below page 1
		// Position 2 is now "Morning Scales", jokeid 22, which the server refuses to delete, so
		// only the failure toast appears and the row stays.
		contextMenu(list(mine), 2, R.string.my_fav_joke_memu_del_title);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.fav_delete_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("22", field("/app/joke/delete/", "jokeid"));
		assertTrue(shows(mine, "Morning Scales"));
	}

	@Test
	public void favouriteRemoveRefusedKeepsTheRow() {
		launchAs(201, 0, "stub-session-201");
		SongListActivity favs = openFromMe(R.id.myFavJokesBtn, MyFavSongListActivity.class, "Old Street Blues");
		// Position 2 is "Old Street Blues", jokeid 2, whose removal the server refuses.
		contextMenu(list(favs), 2, R.string.my_fav_joke_memu_del_title);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.fav_delete_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("2", field("/app/joke/deluserfav/", "jokeid"));
		assertTrue(shows(favs, "Old Street Blues") && shows(favs, "Moonlight River"));
	}

	@Test
	public void searchWithoutResultsSaysNoMore() {
		launchAs(201, 0, "stub-session-201");
		Activity more = openMore();
		more.findViewById(R.id.tab_more_search).performClick();
		Activity search = startNext(SearchSongsListActivity.class);
		((EditText) search.findViewById(R.id.search_condition)).setText("zzz");
		search.findViewById(R.id.btnSearch).performClick();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_upload_no_more_jokes).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("zzz", field("/app/joke/search/", "condition"));
		assertFalse(AppHost.hasListRows(search.getWindow().getDecorView()));
	}

	@Test
	public void userSongsHaveNoAdminMenuForOthers() {
		launchAs(201, 0, "stub-session-201");
		Activity songs = userSongs(102);
		ListView list = list(songs);
		// Resetting first keeps a dialog from earlier in the test from satisfying the null check.
		ShadowDialog.reset();
		list.getChildAt(1 - list.getFirstVisiblePosition()).performLongClick();
		AppHost.settle(100);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void checkForUpdateWhenCurrentOrUnreachable() {
		// the server says this version is the newest: only its message
		launchAs(201, 0, "stub-session-current");
		clickPreference(openSettings(), "check_new_version");
		confirm();
		assertTrue(AppHost.waitFor(() -> "You have the newest version.".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// No download intent is started when the version is current.
		assertNull(shadowOf(app).getNextStartedActivity());

		// no answer: an error
		server.stop();
		clickPreference(openSettings(), "check_new_version");
		confirm();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.text_opration_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	// ---- helpers

	/** Starts the app with that user stored as logged in; waits for the Recent list. */
	private void launchAs(int userId, int vip, String session) {
		// commit writes synchronously, so the login is stored before the splash screen reads it.
		prefs().edit().putInt("userId", userId).putString("session", session)
				.putInt("vip", vip).commit();
		main = AppHost.launch(SplashScreen.class, 5000);
		View decor = main.getWindow().getDecorView();
		// Launching can take longer than a screen change, hence the 20000 ms wait for a known
		// Recent row.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
		// Clearing the log drops the launch requests, so later checks of the latest request see
		// only what the test triggered.
		StubServer.LOG.clear();
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; "loginUser" holds userId, session, vip and songCount for these
		// tests.
		return app.getSharedPreferences("loginUser", 0);
	}

	/** Me tab -> that button; waits for the song shown. */
	private SongListActivity openFromMe(int button, Class<? extends SongListActivity> cls, String song) {
		// The Me tab must be shown before its buttons are clicked; the 200 ms settle lets the
		// switch finish.
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(200);
		main.findViewById(button).performClick();
		SongListActivity list = (SongListActivity) startNext(cls);
		assertTrue(AppHost.waitFor(() -> shows(list, song), 5000));
		return list;
	}

	private Activity openMore() {
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(200);
		// The Me tab's setting button opens the More screen.
		main.findViewById(R.id.tab_me_setting).performClick();
		return startNext(MoreLayoutActivity.class);
	}

	private PreferenceActivity openSettings() {
		// Settings are reached by building a new More screen directly, so the test can open
		// settings twice without walking the tabs.
		Intent intent = new Intent(main, MoreLayoutActivity.class);
		Activity more = Robolectric.buildActivity(MoreLayoutActivity.class, intent).setup().get();
		more.findViewById(R.id.tab_more_setting).performClick();
		return (PreferenceActivity) startNext(EditPreferences.class);
	}

	/** The user's song list as the profile opens it; waits for its rows. */
	private Activity userSongs(int userId) {
		// Builds the user song list directly with the extras the profile would pass, skipping the
		// profile request.
		Intent intent = new Intent(main, UserJokeListActivity.class).putExtra("userId", userId).putExtra("nickName", "Mark");
		Activity songs = Robolectric.buildActivity(UserJokeListActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(songs, "Rain on the Roof"), 5000));
		return songs;
	}

	/** Presses the shown dialog's positive button. */
	private static void confirm() {
		// Needs a latest alert dialog, or the call throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the click before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickPreference(PreferenceActivity settings, String key) {
		// The preference's click listener is called directly instead of clicking the preference
		// row.
		settings.findPreference(key).getOnPreferenceClickListener().onPreferenceClick(settings.findPreference(key));
	}

	private Activity startNext(Class<? extends Activity> cls) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start,
		// and calls must follow the order in which screens were started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Robolectric does not start activities on its own, so the intent is built into the
		// activity and run through setup.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String loadedUrl(Activity reader) {
		// The cast means only WebViewReader screens, or subclasses of it, may be passed.
		return shadowOf(((WebViewReader) reader).webView).getLastLoadedUrl();
	}

	private static boolean shows(Activity a, String text) {
		// Matches whole texts only: "Rain" does not match "Summer Rain".
		return AppHost.shownTexts(a.getWindow().getDecorView()).contains(text);
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_bar)).getText().toString();
	}

	private static String shownMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" rather than null while no dialog is showing, so callers can compare it inside
		// a poll.
		return d == null || !d.isShowing() || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
	}

	private static ListView list(Activity a) {
		return shownList(a.getWindow().getDecorView());
	}

	private static ListView shownList(View v) {
		// Depth-first search; hidden lists are skipped, so the list of the visible tab is found
		// first.
		if (v instanceof ListView && v.isShown())
			return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = shownList(g.getChildAt(i));
				if (l != null)
					return l;
			}
		}
		return null;
	}

	/** The list's footer row ("more"). */
	private static View footer(SongListActivity a) {
		// The footer view that the paging steps click to load the next page.
		return a.footerView;
	}

	/** Long-presses the row at that list position and picks the menu item with that title. */
	private void contextMenu(ListView list, int position, int titleRes) {
		// The row must be on screen: position minus the first visible position is its child index,
		// and an off-screen row gives null and a failure.
		assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		String title = app.getString(titleRes);
		// Items are matched by their text against the string resource; the first match is clicked.
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		// Reaching here means the menu had no item with that title, for example when no admin menu
		// was built.
		throw new AssertionError("no menu item " + title);
	}

	private static String field(String path, String name) {
		// Returns null instead of throwing while no request to the path is logged, so it can be
		// used inside waitFor polls.
		StubServer.Request r = StubServer.last(path);
		return r == null ? null : r.fields.get(name);
	}
}
