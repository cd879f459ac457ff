/*
 * Drives the main screen's Recent and Hot tabs end to end under Robolectric. Before each test,
 * setUp copies the answer files to a temporary directory, points the server.data property at it
 * and starts a StubServer. Tests launch through SplashScreen, click tabs, sub-tab titles and rows,
 * wait with AppHost.waitFor, then check the logged requests and the rows, toasts, dialogs and
 * started intents. A test changes an answer by writing its file with answer or only before the
 * request that reads it. The tests write files named path@field=value.json for requests that carry
 * that field.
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
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.android.widget.RoundProgressBar;
import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.singsong.adapter.KGroupPagerAdapter;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.AudioController;
import com.valteno.toys.util.DesCipher2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The Recent and Hot tabs (songs, follow news, groups, top users, rows, play, admin menu). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RecentHotTabsTest {
	private StubServer server;
	/**
	 * Root of this test's copy of the answer files; answer, only and entries resolve their paths
	 * under it.
	 */
	private Path data;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// A private copy of the stand-in's data, so a test can change an answer.
		data = Files.createTempDirectory("stub-data");
		// Relative to the working directory, so tests need stubs/server-data reachable from where
		// they run.
		Path from = Paths.get("stubs/server-data");
		try (Stream<Path> all = Files.walk(from)) {
			// Files.walk lists a directory before its contents, so each directory exists before
			// files are copied into it.
			for (Path p : (Iterable<Path>) all::iterator) {
				Path to = data.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The property carries the copy's location; it is set before the server starts and cleared
		// in tearDown.
		System.setProperty("server.data", data.toString());
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// The log is static, so this keeps requests from earlier tests out of later lookups.
		StubServer.LOG.clear();
		// Every data source reports a 1500 ms duration with no preparation delay, which lets a
		// played song end within the play test's 4000 ms wait.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
	}

	@After
	public void tearDown() throws IOException {
		// Stops any playback a test left running before the server goes away.
		AudioController.getInstance().stop2();
		server.stop();
		System.clearProperty("server.data");
		try (Stream<Path> all = Files.walk(data)) {
			// Reverse order visits files before their directories, so each directory is already
			// empty when deleted.
			all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	// The paging rules: 25 a page; a short page ends loading more; a reload asks page 1.
	@Test
	public void recentSongsPageByTwentyFive() throws Exception {
		// The first answer is shorter than 25 songs, which is why the footer is hidden below.
		Activity main = launch();
		ListView list = shownList(main);
		assertEquals(entries("app/joke/recent.json"), list.getAdapter().getCount());
		StubServer.Request first = StubServer.last("/app/joke/recent/");
		assertEquals("1", first.fields.get("page"));
		assertEquals("25", first.fields.get("size"));
		assertFalse("a short page offers no more", footer(list).isShown());

		// A full page of 25 offers more; the next page is appended.
		answer("app/joke/recent.json", songs(25, 100).toString());
		answer("app/joke/recent@page=2.json", songs(3, 200).toString());
		header(list).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 25, 5000));
		assertTrue(footer(list).isShown());
		footer(list).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 28, 5000));
		assertEquals("2", StubServer.last("/app/joke/recent/").fields.get("page"));
		assertFalse(footer(list).isShown());

		// A reload starts again from page 1; "0" on the next page means no more songs.
		header(list).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 25, 5000));
		assertEquals("1", StubServer.last("/app/joke/recent/").fields.get("page"));
		// "0" as a page answer shows the no-more toast, and the 25 rows already loaded stay.
		answer("app/joke/recent@page=2.json", "0");
		footer(list).performClick();
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.toast_upload_no_more_jokes)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(25, list.getAdapter().getCount());
		assertFalse(footer(list).isShown());

		// Each tab keeps its own page: after the follow tab loads its first page, more songs here
		// come from page 3.
		answer("app/joke/recent@page=2.json", songs(25, 200).toString());
		header(list).performClick();
		assertTrue(AppHost.waitFor(() -> footer(list).isShown(), 5000));
		footer(list).performClick();
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 50, 5000));
		// Visiting the follow sub-tab, which loads its own page 1, must not reset this tab's page
		// counter.
		subTab(main, R.id.recent_viewflowindic, 1);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(shownList(main)).contains("Ballad Club"), 5000));
		subTab(main, R.id.recent_viewflowindic, 0);
		footer(list).performClick();
		assertTrue(AppHost.waitFor(() -> "3".equals(StubServer.last("/app/joke/recent/").fields.get("page")), 5000));
	}

	@Test
	public void followNewsShowsSongPhotoAndGroupRows() throws Exception {
		Activity main = launch();
		// Sub-tab 1 of Recent is the follow news list; its rows mix a song, a group and a world
		// name.
		subTab(main, R.id.recent_viewflowindic, 1);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(shownList(main)).contains("Ballad Club"), 5000));
		List<String> texts = AppHost.shownTexts(shownList(main));
		assertTrue(texts.toString(), texts.contains("Moonlight River"));
		assertTrue(texts.contains("Main World"));
		assertEquals(entries("app/getfollownewslist.json"), shownList(main).getAdapter().getCount());
		assertEquals("1", StubServer.last("/app/getfollownewslist/").fields.get("page"));
	}

	// The list depends on the login state; the create button follows the login and level rule.
	@Test
	public void groupsTabFollowsLoginStateAndCreateRule() throws Exception {
		Activity main = launch();
		// Sub-tab 2 is the groups list. Without a stored account it asks for getkgrouplist, never
		// the rank list.
		subTab(main, R.id.recent_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(main.getWindow().getDecorView())
				.contains("Night Singers"), 5000));
		assertNotNull(StubServer.last("/app/getkgrouplist/"));
		assertNull(StubServer.last("/app/getkgroupranklist/"));

		View create = main.getWindow().getDecorView().findViewById(R.id.create_kgroup);
		create.performClick();
		assertEquals("请登录后创建家族！", dialogMessage());

		// signIn writes preferences while the activity runs. The next click already reads the new
		// level, so no relaunch is needed.
		signIn(201, 10, 0, 0);
		create.performClick();
		assertEquals("赶紧升级哈，到了15级就可以创建家族了", dialogMessage());

		// Level 15 passes where level 10 was refused, and the click opens GroupCreateView.
		signIn(201, 15, 0, 0);
		create.performClick();
		assertEquals(GroupCreateView.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void groupsTabOfAGroupMemberListsTheGroupRank() throws Exception {
		// A nonzero group id stored before launch makes the groups sub-tab ask for the rank list
		// instead of the plain list.
		signIn(201, 20, 11, 0);
		Activity main = launch();
		subTab(main, R.id.recent_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(main.getWindow().getDecorView())
				.contains("Ballad Club"), 5000));
		assertNotNull(StubServer.last("/app/getkgroupranklist/"));
		assertNull(StubServer.last("/app/getkgrouplist/"));
	}

	// Signing out and in from the Me tab: Recent returns to its first list; only a login reloads the group.
	@Test
	public void loginAndLogoutReachTheGroupPage() throws Exception {
		// Builds a login answer for user name chief from the shipped login reply, with group id
		// 11, so the sign-in below returns a group member.
		JSONObject login = new JSONObject(new String(Files.readAllBytes(data.resolve("app/loginnew.json")),
				StandardCharsets.UTF_8));
		login.getJSONObject("user").put("username", "chief").put("kGroupId", 11);
		answer("app/loginnew@username=chief.json", login.toString());
		signIn(201, 20, 11, 0);
		Activity main = launch();
		subTab(main, R.id.recent_viewflowindic, 2);
		// The stored group id makes the groups sub-tab fetch that group once by id.
		assertTrue(AppHost.waitFor(() -> count("/app/getkgroupbyid/") == 1, 5000));
		ViewPager recent = (ViewPager) main.findViewById(R.id.recent_viewflow);

		main.findViewById(R.id.tab_me).performClick();
		main.findViewById(R.id.logout).performClick();
		// Signing out asks for confirmation, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(300);
		// After logout the Recent pager is back on its first page, and no new group fetch is made.
		assertEquals(0, recent.getCurrentItem());
		assertEquals(1, count("/app/getkgroupbyid/"));

		main.findViewById(R.id.tab_recent).performClick();
		// Moves Recent to sub-tab 1, so the reset after login can be seen.
		subTab(main, R.id.recent_viewflowindic, 1);
		main.findViewById(R.id.tab_me).performClick();
		((TextView) main.findViewById(R.id.username)).setText("chief");
		((TextView) main.findViewById(R.id.password)).setText("secret");
		main.findViewById(R.id.toLogin).performClick();
		// Login fetches the group again by the id its answer carries and puts Recent back on page
		// 0.
		assertTrue(AppHost.waitFor(() -> count("/app/getkgroupbyid/") == 2, 5000));
		assertEquals("11", StubServer.last("/app/getkgroupbyid/").fields.get("id"));
		assertEquals(0, recent.getCurrentItem());
	}

	// Hot and newbie songs, top rich and charm users with follow and unfollow.
	@Test
	public void hotTabsListSongsAndTopUsersWithFollow() throws Exception {
		signIn(201, 2, 0, 0);
		Activity main = launch();
		main.findViewById(R.id.tab_hot).performClick();
		// The Hot tab opens on the 24-hour list; playing its first row counts a listen for song 4.
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/joke/hot24h/") != null && hasRows(main), 5000));
		View hot = row(shownList(main), 0);
		hot.findViewById(R.id.player_image).performClick();
		assertTrue(AppHost.waitFor(() -> progress(hot) > 0, 5000));
		assertEquals("4", StubServer.last("/app/joke/add_count_new/").fields.get("jokeid"));
		// Hot sub-tabs by index are 1 newbie songs, 2 rich users and 3 charm users. Each wait
		// needs both the request and shown rows.
		subTab(main, R.id.hot_viewflowindic, 1);
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/joke/hotnewbie/") != null && hasRows(main), 5000));
		subTab(main, R.id.hot_viewflowindic, 3);
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/getcharmlist/") != null && hasRows(main), 5000));
		subTab(main, R.id.hot_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/getrichlist/") != null
				&& AppHost.shownTexts(shownList(main)).contains("Yue"), 5000));

		// only drops any field-specific answers, so every follow and unfollow request gets "0",
		// which the app reports as success.
		only("app/follow/add", "0");
		only("app/follow/delete", "0");
		View row = row(shownList(main), 0);
		row.findViewById(R.id.follow_area).performClick();
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.toast_follow_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("101", StubServer.last("/app/follow/add/").fields.get("followtoid"));
		assertTrue(row.findViewById(R.id.unfollow_area).isShown());
		// Following one user changes only that row's label; row 2 still offers follow.
		View yue = row(shownList(main), 2); // other rows keep their label
		assertTrue(yue.findViewById(R.id.follow_area).isShown());
		yue.findViewById(R.id.follow_area).performClick();
		assertTrue(AppHost.waitFor(() -> "103".equals(StubServer.last("/app/follow/add/").fields.get("followtoid")), 5000));
		// Lets the second follow finish before the unfollow, so the labels checked at the end have
		// settled.
		AppHost.settle(300);

		// Unfollowing row 0 flips it back, while Yue keeps the unfollow label from its follow
		// above.
		row.findViewById(R.id.unfollow_area).performClick();
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.toast_unfollow_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("101", StubServer.last("/app/follow/delete/").fields.get("followtoid"));
		assertTrue(row.findViewById(R.id.follow_area).isShown());
		assertTrue(yue.findViewById(R.id.unfollow_area).isShown());
	}

	@Test
	public void followingNeedsAnAccount() throws Exception {
		// No signIn here, so the preferences hold no account.
		Activity main = launch();
		main.findViewById(R.id.tab_hot).performClick();
		// The result is not asserted; a timeout falls through to the asserted wait below.
		AppHost.waitFor(() -> hasRows(main), 5000);
		subTab(main, R.id.hot_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(shownList(main)).contains("Yue"), 5000));
		row(shownList(main), 0).findViewById(R.id.follow_area).performClick();
		assertEquals(main.getString(R.string.toast_for_you_not_reg_follow), ShadowToast.getTextOfLatestToast());
		// The pause gives a stray follow request time to reach the server before the check that
		// none came.
		AppHost.settle(300);
		assertNull(StubServer.last("/app/follow/add/"));
	}

	// A song row, a group row, a photo row and an avatar each open their screen.
	@Test
	public void rowsOpenSongGroupPhotoAndProfile() throws Exception {
		Activity main = launch();
		ListView list = shownList(main);
		// The song row opens CommentViewActivity for a result with request code 80. It passes the
		// song fields as string extras and the user id as an int.
		clickRow(list, 0);
		ShadowActivity.IntentForResult song = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CommentViewActivity.class.getName(), song.intent.getComponent().getClassName());
		assertEquals(80, song.requestCode);
		assertEquals("1", song.intent.getStringExtra("jokeId"));
		assertEquals("Moonlight River", song.intent.getStringExtra("jokeName"));
		assertEquals("Lina", song.intent.getStringExtra("nickName"));
		assertEquals("40", song.intent.getStringExtra("listenCount"));
		assertEquals(101, song.intent.getIntExtra("userId", 0));
		// The file url travels encrypted with DesCipher2; decrypting it gives the server's media
		// url.
		assertEquals(server.url() + "media/song1.wav", DesCipher2.decrypt(song.intent.getStringExtra("fileUrl")));

		// The avatar of row 1 opens that user's profile instead of the song.
		row(list, 1).findViewById(R.id.profile_icon).performClick();
		Intent profile = nextStarted();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(102, profile.getIntExtra("userId", 0));

		subTab(main, R.id.recent_viewflowindic, 1);
		int news = entries("app/getfollownewslist.json");
		assertTrue(AppHost.waitFor(() -> rows(main) == news, 5000));
		// In follow news, row 1 opens the poster's photos and row 2 opens GroupInfoActivity.
		clickRow(shownList(main), 1);
		Intent photos = nextStarted();
		assertEquals(UserPhotosActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(102, photos.getIntExtra("userId", 0));
		clickRow(shownList(main), 2);
		assertEquals(GroupInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		// GroupInfoActivity gets the group id through a static field, checked here, and not as an
		// extra.
		assertEquals(12, GroupInfoActivity.groupId);

		// The Hot tab's song rows hold the same song in another holder.
		main.findViewById(R.id.tab_hot).performClick();
		assertTrue(AppHost.waitFor(() -> hasRows(main), 5000));
		clickRow(shownList(main), 0);
		// The same request code and extras, checked against the first entry of the hot answer
		// file.
		ShadowActivity.IntentForResult hot = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(80, hot.requestCode);
		assertEquals(CommentViewActivity.class.getName(), hot.intent.getComponent().getClassName());
		JSONObject top = new JSONArray(new String(Files.readAllBytes(data.resolve("app/joke/hot24h.json")),
				StandardCharsets.UTF_8)).getJSONObject(0);
		assertEquals(top.getString("jokeId"), hot.intent.getStringExtra("jokeId"));
		assertEquals(top.getString("jokeName"), hot.intent.getStringExtra("jokeName"));
		assertEquals(top.getInt("userId"), hot.intent.getIntExtra("userId", 0));
		assertEquals(top.getString("listenCount"), hot.intent.getStringExtra("listenCount"));

		subTab(main, R.id.hot_viewflowindic, 2);
		int users = entries("app/getrichlist.json");
		assertTrue(AppHost.waitFor(() -> rows(main) == users && hasRows(main), 5000));
		// Rich list rows open the profile of the user on that row.
		clickRow(shownList(main), 1);
		Intent user = nextStarted();
		assertEquals(UserProfileActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(102, user.getIntExtra("userId", 0));
	}

	// Play from a row; another row stops the first; the same row again stops it.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void playFromRowCountsListenAndAnotherRowStopsTheFirst() throws Exception {
		Activity main = launch();
		ListView list = shownList(main);
		// Deleting the cached copy makes the first play download it from the server.
		File cached = new File(SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.STORY_DIR + "song1.wav");
		cached.delete();

		View first = row(list, 0);
		first.findViewById(R.id.player_image).performClick();
		// Progress above 0 shows that the download, playback and progress updates all ran.
		assertTrue(AppHost.waitFor(() -> progress(first) > 0, 5000));
		assertEquals("1", StubServer.last("/app/joke/add_count_new/").fields.get("jokeid"));
		assertNotNull(StubServer.last("/media/song1.wav"));
		assertTrue(cached.exists());
		assertEquals(R.drawable.audio_pause_button, imageRes(first));
		// The pause image shows through the progress ring on the drawn row.
		assertEquals(BitmapFactory.decodeFile("src/main/res/drawable/audio_pause_button.png").getPixel(24, 24),
				shownPlayColour(first));

		// Starting a second row stops the first at once: its icon is back to play without any
		// wait.
		View second = row(list, 1);
		second.findViewById(R.id.player_image).performClick();
		assertEquals(R.drawable.audio_play_button, imageRes(first));
		assertTrue(AppHost.waitFor(() -> progress(second) > 0, 5000));
		assertEquals("2", StubServer.last("/app/joke/add_count_new/").fields.get("jokeid"));

		// A second click on the playing row stops it. Stopping sends no listen count, so the total
		// is still 2 after the pause.
		second.findViewById(R.id.player_image).performClick();
		assertFalse(AudioController.getInstance().isPlaying());
		assertEquals(R.drawable.audio_play_button, imageRes(second));
		AppHost.settle(300);
		assertEquals(2, count("/app/joke/add_count_new/"));

		// Again: played from the cache, back to stopped at the end of the song.
		first.findViewById(R.id.player_image).performClick();
		// The downloaded file was kept, so this play reads it, and the server saw only one
		// song1.wav request in total.
		assertTrue(AppHost.waitFor(() -> progress(first) > 0, 5000));
		// With the 1500 ms duration set in setUp the song ends on its own, and its completion puts
		// the icon back to play.
		assertTrue(AppHost.waitFor(() -> !AudioController.getInstance().isPlaying(), 4000));
		assertEquals(R.drawable.audio_play_button, imageRes(first));
		assertEquals(1, count("/media/song1.wav"));
	}

	// An admin deletes a song and bans a device from the list's menu.
	@Test
	public void adminMenuDeletesSongAndBansDevice() throws Exception {
		// The fourth argument stores vip 100, with which the long-press menu appears;
		// noMenuForOtherUsers stores 0 and gets no menu.
		signIn(201, 20, 0, 100);
		Activity main = launch();
		ListView list = shownList(main);

		// The ban carries row 1's user id and that user's device id.
		chooseFromMenu(main, list, 1, R.string.context_menu_ban_device);
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/adminbandevice/") != null, 5000));
		StubServer.Request ban = StubServer.last("/app/adminbandevice/");
		assertEquals("102", ban.fields.get("userid"));
		assertEquals("stub-device-102", ban.fields.get("bandeviceid"));

		chooseFromMenu(main, list, 1, R.string.my_fav_joke_memu_del_title);
		int left = entries("app/joke/recent.json") - 1;
		// The deleted song's row leaves the list, so the count drops by one and its title is gone.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == left, 5000));
		assertEquals("2", StubServer.last("/app/admindeletejoke/").fields.get("jokeid"));
		assertFalse(AppHost.shownTexts(list).contains("Old Street Blues"));
	}

	@Test
	public void noMenuForOtherUsers() throws Exception {
		signIn(201, 20, 0, 0);
		Activity main = launch();
		ListView list = shownList(main);
		row(list, 1).performLongClick();
		AppHost.settle(100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// Error answers: "-1" (HTTP failure), "[]", a refused code with the server's text.
	@Test
	public void errorAnswersShowTheirMessages() throws Exception {
		// With "-1" no rows will show, so launch(false) only waits for the request.
		answer("app/joke/recent.json", "-1");
		Activity main = launch(false);
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.toast_upload_data_fail)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(0, shownList(main).getChildCount());

		answer("app/joke/recent.json", "[]");
		// Resetting keeps an earlier toast from satisfying the next wait. The group error below
		// shows the same text as the empty list, so it resets again.
		ShadowToast.reset();
		header(shownList(main)).performClick();
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.dialog_user_no_songs_in_this_world_message)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));

		// For the groups list, an object with code "error" gets the same toast as an empty answer.
		answer("app/getkgrouplist.json", "{\"code\":\"error\",\"msg\":\"no\"}");
		ShadowToast.reset();
		subTab(main, R.id.recent_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.dialog_user_no_songs_in_this_world_message)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertNotNull(StubServer.last("/app/getkgrouplist/"));

		// Code "ERROR" on the rich list shows the server's own msg text.
		answer("app/getrichlist.json", "{\"code\":\"ERROR\",\"msg\":\"Ranking closed\"}");
		main.findViewById(R.id.tab_hot).performClick();
		AppHost.waitFor(() -> hasRows(main), 5000);
		subTab(main, R.id.hot_viewflowindic, 2);
		assertTrue(AppHost.waitFor(() -> "Ranking closed".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	// --- helpers ---
	private Activity launch() {
		return launch(true);
	}

	/**
	 * With rows it waits up to 10 s and fails without them. Otherwise it waits, unasserted, for
	 * the first recent request only.
	 */
	private Activity launch(boolean withRows) {
		Activity main = AppHost.launch(SplashScreen.class, 5000);
		assertTrue(main instanceof SingSongMainActivity);
		if (withRows)
			assertTrue(AppHost.waitFor(() -> hasRows(main), 10000));
		else
			AppHost.waitFor(() -> StubServer.last("/app/joke/recent/") != null, 10000);
		return main;
	}

	/** Stores the account the way a login does (no user name, so the start-up refresh keeps it). */
	private void signIn(int userId, int level, long kGroupId, int vip) {
		// Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously so the next step already
		// sees the account.
		SharedPreferences.Editor e = app.getSharedPreferences("loginUser", 0).edit();
		e.putInt("userId", userId).putInt("level", level).putLong("kGroupId", kGroupId).putInt("vip", vip)
				.putString("session", "tab-session-" + userId).putString("worldName", "Main World").commit();
	}

	private void answer(String path, String body) throws IOException {
		// Files.write creates or truncates the file, so an answer can change mid-test; its parent
		// directory must already exist.
		Files.write(data.resolve(path), body.getBytes(StandardCharsets.UTF_8));
	}

	/** The number of rows in an answer file: an array, or the "data" or "msg" array of an object. */
	private int entries(String path) throws Exception {
		String text = new String(Files.readAllBytes(data.resolve(path)), StandardCharsets.UTF_8).trim();
		if (text.startsWith("["))
			return new JSONArray(text).length();
		JSONObject o = new JSONObject(text);
		// An object with neither a data nor a msg array throws JSONException and fails the test.
		return (o.has("data") ? o.getJSONArray("data") : o.getJSONArray("msg")).length();
	}

	/** The one answer for a path, whatever the request's fields. */
	private void only(String path, String body) throws IOException {
		// Example: only("app/follow/add", "0") deletes every file starting with add@ in app/follow
		// and writes add.json.
		File dir = data.resolve(path).getParent().toFile();
		String name = data.resolve(path).getFileName() + "@";
		for (File f : dir.listFiles())
			if (f.getName().startsWith(name))
				f.delete();
		answer(path + ".json", body);
	}

	/** n songs shaped like the stand-in's recent list, ids from firstId on. */
	private JSONArray songs(int n, int firstId) throws Exception {
		// Reads the original under stubs instead of this test's copy, so earlier answer calls
		// cannot change the model.
		JSONObject model = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server-data/app/joke/recent.json")),
				StandardCharsets.UTF_8)).getJSONObject(0);
		JSONArray out = new JSONArray();
		for (int i = 0; i < n; i++) {
			// Copying through text gives each song its own object. For example, songs(3, 200)
			// yields ids 200, 201 and 202, named Song 200 to Song 202.
			JSONObject s = new JSONObject(model.toString());
			s.put("jokeId", firstId + i);
			s.put("jokeName", "Song " + (firstId + i));
			out.put(s);
		}
		return out;
	}

	private static int count(String path) {
		return StubServer.requests(path, 0).size();
	}

	private static int rows(Activity main) {
		ListView list = shownList(main);
		// Counts adapter items, which may exceed the laid-out rows. hasRows instead needs at least
		// one laid-out child.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static boolean hasRows(Activity main) {
		ListView list = shownList(main);
		return list != null && list.getAdapter() != null && list.getChildCount() > 0;
	}

	/** The list of the tab page on screen: the current page of the tab's pager. */
	private static ListView shownList(Activity main) {
		// The first shown ViewPager under the tab container belongs to the current tab, because
		// find skips hidden views.
		ViewPager pager = find(main.findViewById(R.id.layout_container), ViewPager.class);
		View page = ((KGroupPagerAdapter) pager.getAdapter()).getPageView(pager.getCurrentItem());
		return page == null ? null : find(page, ListView.class);
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first search where the first match wins; hidden subtrees are skipped whole, so
		// lists on hidden tabs or pages are never returned.
		if (!v.isShown())
			return null;
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void subTab(Activity main, int indicatorId, int index) {
		ViewGroup titles = (ViewGroup) main.findViewById(R.id.layout_container).findViewById(indicatorId);
		titles.getChildAt(index).performClick();
		// A short settle lets the page switch and its load start.
		AppHost.settle(100);
	}

	/** The pull list's header (tap: reload) and footer (tap: load more). */
	private static View header(ListView list) {
		// The pull list wraps the ListView, with the header as its first child and the footer as
		// its last.
		return ((ViewGroup) list.getParent()).getChildAt(0);
	}

	private static View footer(ListView list) {
		ViewGroup pull = (ViewGroup) list.getParent();
		return pull.getChildAt(pull.getChildCount() - 1);
	}

	private static View row(ListView list, int position) {
		// Children are numbered from the first visible position, so a row that is not laid out
		// gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void clickRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, 0);
	}

	private Intent nextStarted() {
		// Each call takes the next started intent recorded on the application.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		String m = shadowOf(d).getMessage().toString();
		// Dismissed after reading, so it does not stay open over later steps.
		d.dismiss();
		return m;
	}

	private static int progress(View row) {
		try {
			// progress is private, so it is read by reflection; a renamed field fails as a
			// RuntimeException.
			Field f = RoundProgressBar.class.getDeclaredField("progress");
			f.setAccessible(true);
			return f.getInt(row.findViewById(R.id.play_progress));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static int imageRes(View row) {
		// The shadow records the resource the drawable was made from, so the icon can be compared
		// by id.
		return shadowOf(((ImageView) row.findViewById(R.id.player_image)).getDrawable()).getCreatedFromResId();
	}

	/** The colour drawn at the middle of the row's play image. */
	private static int shownPlayColour(View row) {
		// Draws the whole row offscreen; real pixels need the native graphics mode set on the play
		// test.
		Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(drawn));
		View image = row.findViewById(R.id.player_image);
		int x = image.getWidth() / 2, y = image.getHeight() / 2;
		// Adds each view's left and top up to the row, turning the image centre into row
		// coordinates. Example: a 48 px wide image at left 10 inside a box at left 20 gives x = 24
		// + 10 + 20 = 54.
		for (View v = image; v != row; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		return drawn.getPixel(x, y);
	}

	/** Long-presses a row and picks the item with the given title from the context menu. */
	private static void chooseFromMenu(Activity main, ListView list, int position, int titleRes) {
		row(list, position).performLongClick();
		AppHost.settle(100);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("context menu shown", menu);
		ListView items = menu.getListView();
		String title = main.getString(titleRes);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Items are matched by text, so the order of the menu items does not matter; a missing
			// title fails the test.
			if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}
}
