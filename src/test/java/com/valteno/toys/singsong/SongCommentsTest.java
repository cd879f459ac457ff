/*
 * Robolectric tests of the song page opened from a Recent row, the thread of one of its comments,
 * and the comments-to-me screen, all against a local StubServer. setUp stores a logged-in user in
 * the loginUser preferences before launch, so the app starts logged in with no login through the
 * UI. It also makes every media source report a 4000 ms length and resets the shared
 * AudioController. It then waits for the Recent list and clears the static request log. find
 * returns the first logged request to a path, so tests clear the log again just before an action
 * whose request they want to read. Screens the app asks to open are built from the recorded
 * intents by openSong, openThread, or the test itself.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.util.AudioController;

import java.util.HashMap;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The song page opened from a Recent row (header, play, comments, reply, like, follow,
 * report, more menu, gifts), a comment's thread, and the comments to me from the Sns tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class SongCommentsTest {
	private StubServer server;
	private Application app;
	private Activity main;
	/**
	 * Kept by openThread so that a test can hand the thread's result back to the song page with
	 * receiveResult.
	 */
	private Intent threadIntent;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// logged in as the stand-in's demo user (201)
		app.getSharedPreferences("loginUser", 0).edit().putInt("userId", 201).putString("username", "demo")
				.putString("session", "stub-session-201").commit();
		// the device plays any downloaded audio for four seconds
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		// getInstance returns one shared controller. It is stopped before and after each test so
		// that playback from one test cannot carry into the next.
		AudioController.getInstance().stop2();
		main = AppHost.launch(SplashScreen.class, 5000);
		View decor = main.getWindow().getDecorView();
		// The Recent list has loaded once this title shows. The long wait covers the splash screen
		// and the first download.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
		// Clears what startup requested, so find sees only requests this test causes.
		StubServer.LOG.clear();
	}

	@After
	public void tearDown() {
		AudioController.getInstance().stop2();
		server.stop();
	}

	@Test
	public void songPageShowsTheRowsSongAndPlaysIt() {
		CommentViewActivity song = openSong("Moonlight River");
		// The header shows the row's singer, title and counts, read as text from the laid-out
		// header view.
		List<String> texts = AppHost.shownTexts(song.headerView);
		for (String t : new String[] { "Lina", "Moonlight River", "62", "3", "5", "2", "40" })
			assertTrue(t + " in " + texts, texts.contains(t));

		song.findViewById(R.id.player_image).performClick();
		// Playing first reports a play count for song 1, then plays the song's own URL through the
		// shared controller.
		StubServer.Request count = waitForRequest("/app/joke/add_count_new/");
		assertEquals("1", count.fields.get("jokeid"));
		assertTrue(AudioController.getInstance().isSameUrl(server.url() + "media/song1.wav"));
		assertTrue(AppHost.waitFor(SongCommentsTest::playing, 5000));
		// A second click on the same button pauses, so the button toggles.
		song.findViewById(R.id.player_image).performClick();
		assertFalse(AudioController.getInstance().isPlaying());

		song.findViewById(R.id.title_bar).performClick();
		// Tapping the title bar opens a dialog with the full title in it.
		Dialog full = ShadowDialog.getLatestDialog();
		assertEquals("Moonlight River",
				((TextView) full.findViewById(R.id.title_full)).getText().toString());
	}

	@Test
	public void commentsArePagedRefreshedAndPlayed() {
		CommentViewActivity song = openSong("Moonlight River");
		// The first comment page is asked for with commentid 0, meaning start from the newest.
		assertEquals("0", request("/app/commentlist/1/").fields.get("commentid"));
		ListView list = (ListView) song.replyListView.e();
		assertEquals(3, song.replyList.size());
		assertTrue(AppHost.shownTexts(list).contains("Lovely voice!"));

		// load more: the next page starts after the last reply shown (11)
		StubServer.LOG.clear();
		// The last child is the load-more footer. The next page is asked for after the id of the
		// last reply shown.
		footer(list).performClick();
		assertEquals("11", waitForRequest("/app/commentlist/1/").fields.get("commentid"));
		assertTrue(AppHost.waitFor(() -> song.replyList.size() == 4, 5000));
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(list).contains("First!"), 3000));

		// pull to refresh starts again from the newest
		StubServer.LOG.clear();
		song.replyListView.h();
		// commentid is back to 0, and the list drops the extra page: four entries become three
		// again.
		assertEquals("0", waitForRequest("/app/commentlist/1/").fields.get("commentid"));
		assertTrue(AppHost.waitFor(() -> song.replyList.size() == 3, 5000));

		// a voice comment plays from its row
		row(list, "Ann").findViewById(R.id.player_image).performClick();
		// A voice comment plays its own file through the same shared controller as the song.
		assertTrue(AudioController.getInstance().isSameUrl(server.url() + "media/comment12.wav"));
		assertTrue(AppHost.waitFor(SongCommentsTest::playing, 5000));
	}

	@Test
	public void noMoreCommentsKeepsTheListAndSaysSo() {
		CommentViewActivity song = openSong("Moonlight River");
		ListView list = (ListView) song.replyListView.e();
		footer(list).performClick();
		assertTrue(AppHost.waitFor(() -> song.replyList.size() == 4, 5000));
		// the server answers "0" after the last page
		StubServer.LOG.clear();
		footer(list).performClick();
		// After one extra page the last reply shown has id 10. The server has nothing older, so
		// the app shows the no-comment toast and keeps its four entries.
		assertEquals("10", waitForRequest("/app/commentlist/1/").fields.get("commentid"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.no_comment).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(4, song.replyList.size());
	}

	@Test
	public void textReplyIsSentWithTheChosenColour() {
		CommentViewActivity song = openSong("Moonlight River");
		song.headerView.findViewById(R.id.comment_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.reply_content)).setText("  Beautiful  ");
		((RadioGroup) dialog.findViewById(R.id.color_tools)).check(R.id.color_2);
		dialog.findViewById(R.id.left_button).performClick();
		StubServer.Request sent = waitForRequest("/app/comment/uploadtextnew/");
		assertEquals("1", sent.fields.get("jokeid"));
		// The content is trimmed before sending: "  Beautiful  " becomes "Beautiful". The second
		// colour button sends color 2.
		assertEquals("Beautiful", sent.fields.get("content"));
		assertEquals("2", sent.fields.get("color"));
		// A reply from the song header is top-level, so its parent id is 0.
		assertEquals("0", sent.fields.get("parentid"));
		assertTrue(AppHost.waitFor(() -> "Comment sent".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The dialog closes only after a successful send.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyReplyAndLoggedOutUserSendNothing() {
		CommentViewActivity song = openSong("Moonlight River");
		song.headerView.findViewById(R.id.comment_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.reply_content)).setText("   ");
		dialog.findViewById(R.id.left_button).performClick();
		assertEquals(app.getString(R.string.toast_reply_can_not_be_empty), ShadowToast.getTextOfLatestToast());
		// An empty reply is refused and the dialog stays open for editing.
		assertTrue(dialog.isShowing());

		// logged out: no reply dialog, no like, no tool box
		dialog.dismiss();
		// Clearing the preferences logs the user out for the buttons below.
		app.getSharedPreferences("loginUser", 0).edit().clear().commit();
		song.headerView.findViewById(R.id.comment_btn).performClick();
		assertEquals(app.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the one dismissed above, so no new reply dialog was opened.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		song.headerView.findViewById(R.id.like_btn).performClick();
		assertEquals(app.getString(R.string.has_not_login), ShadowToast.getTextOfLatestToast());
		// Empties the queue of started activities, so the null check below concerns only the gift
		// button.
		while (shadowOf(song).getNextStartedActivity() != null)
			;
		song.headerView.findViewById(R.id.send_gift_btn).performClick();
		assertEquals(app.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(song).getNextStartedActivity());
		AppHost.settle(300);
		// The settle gives any stray request time to arrive before checking that neither a reply
		// nor a like was sent.
		assertNull(find("/app/comment/uploadtextnew/"));
		assertNull(find("/app/joke/favoritenew/"));
	}

	@Test
	public void likeFollowAndReportGoToTheServer() {
		CommentViewActivity song = openSong("Moonlight River");
		View like = song.headerView.findViewById(R.id.like_btn);
		like.performClick();
		// The like button is disabled while its request is pending and enabled again after the
		// answer.
		assertFalse(like.isEnabled());
		StubServer.Request liked = waitForRequest("/app/joke/favoritenew/");
		assertEquals("1", liked.fields.get("jokeid"));
		assertEquals("1", liked.fields.get("score"));
		assertTrue(AppHost.waitFor(() -> "Liked!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(like.isEnabled());

		// More-menu entries by index: 0 share, 1 message, 2 follow, 3 save to favourites, 4
		// report, 5 to 7 the like, favourite and listen histories.
		moreMenu(song, 2);
		assertEquals("101", waitForRequest("/app/follow/add/").fields.get("followtoid"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_follow_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));

		// report the song, then one comment
		moreMenu(song, 4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		StubServer.Request songReport = waitForRequest("/app/report/add/");
		// A song report has type 1 and an empty comment id. The report dialog's second reason is
		// the one sent.
		assertEquals("1", songReport.fields.get("type"));
		assertEquals("101", songReport.fields.get("reportuserid"));
		assertEquals("201", songReport.fields.get("reportbyid"));
		assertEquals("Offensive content", songReport.fields.get("reason"));
		assertEquals("", songReport.fields.get("commentid"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_add_report_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The song report is still in the log. Clearing it makes waitForRequest return the comment
		// report.
		StubServer.LOG.clear();
		row((ListView) song.replyListView.e(), "Lovely voice!").findViewById(R.id.to_report_comment).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StubServer.Request commentReport = waitForRequest("/app/report/add/");
		// A comment report has type 2 and carries both the comment id (13) and the song id (1).
		assertEquals("2", commentReport.fields.get("type"));
		assertEquals("13", commentReport.fields.get("commentid"));
		assertEquals("1", commentReport.fields.get("jokeid"));
	}

	@Test
	public void followAndReportAnswersOtherThanSuccessAreShown() {
		CommentViewActivity song = openSong("Moonlight River");
		// the server refuses an expired session: follow answers "-1", report does not answer "OK"
		app.getSharedPreferences("loginUser", 0).edit().putString("session", "stub-session-old").commit();
		moreMenu(song, 2);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_follow_session_expired)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		moreMenu(song, 4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_add_report_failed)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		// the singer follows herself: "-3"
		app.getSharedPreferences("loginUser", 0).edit().putInt("userId", 101).putString("session", "stub-session-101")
				.commit();
		moreMenu(song, 2);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_follow_can_not_add_self)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void moreMenuSharesWritesSavesAndOpensTheHistories() {
		CommentViewActivity song = openSong("Moonlight River");
		moreMenu(song, 0);
		Intent chooser = shadowOf(song).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// Sharing opens a chooser, and its inner intent's text holds the song's share URL and
		// title.
		assertTrue(text, text.contains(server.url() + "share/song1.html") && text.contains("Moonlight River"));

		// write to the singer; save the song to my favourites
		moreMenu(song, 1);
		Intent message = shadowOf(song).getNextStartedActivity();
		assertEquals(SingleThreadMessageViewActivity.class.getName(), message.getComponent().getClassName());
		// Messaging opens a conversation with the singer, user 101.
		assertEquals(101, message.getIntExtra("userId", -1));
		moreMenu(song, 3);
		StubServer.Request fav = waitForRequest("/app/joke/saveuserfav/");
		assertEquals("1", fav.fields.get("jokeid"));
		assertEquals("201", fav.fields.get("userid"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.fav_success).equals(ShadowToast.getTextOfLatestToast()), 5000));

		String[] kinds = { "LIKE", "FAV", "LISTEN" };
		for (int i = 0; i < kinds.length; i++) {
			moreMenu(song, 5 + i);
			Intent history = shadowOf(song).getNextStartedActivity();
			assertEquals(SevralHistoryListActivity.class.getName(), history.getComponent().getClassName());
			assertEquals(kinds[i], history.getStringExtra("story_kind"));
			// Every history gets the song id as a string in story_id, and the kind in story_kind.
			assertEquals("1", history.getStringExtra("story_id"));
		}
	}

	@Test
	public void giftOpensTheToolBoxAndTheGiftStripOpensItsLists() {
		// This song, id 4, has gift and buyer data, so its gift strip is shown.
		CommentViewActivity song = openSong("Summer Rain");
		View strip = song.headerView.findViewById(R.id.middle_area2);
		assertTrue(strip.isShown());
		// the last giver's and the last buyer's avatars
		ImageView giver = (ImageView) song.headerView.findViewById(R.id.gift_user_icon1);
		ImageView buyer = (ImageView) song.headerView.findViewById(R.id.xfq_user_icon1);
		assertTrue(giver.isShown() && buyer.isShown());
		// One giver and one buyer, so only the first avatar of each row is shown.
		assertFalse(song.headerView.findViewById(R.id.gift_user_icon2).isShown());
		// The avatars load asynchronously, so their drawables are awaited.
		assertTrue(AppHost.waitFor(() -> giver.getDrawable() != null && buyer.getDrawable() != null, 5000));

		song.headerView.findViewById(R.id.tool_health_flower_icon).performClick();
		Intent gifts = shadowOf(song).getNextStartedActivity();
		assertEquals(MyConsumeListActivity.class.getName(), gifts.getComponent().getClassName());
		// jokeId is passed as a string here, while the tool box below gets it as an int.
		assertEquals("0", gifts.getStringExtra("itemCode"));
		assertEquals("4", gifts.getStringExtra("jokeId"));
		// Building the list shows that it asks the server for this song's gift data.
		Robolectric.buildActivity(MyConsumeListActivity.class, gifts).setup();
		assertEquals("4", waitForRequest("/app/getjokejkxh/").fields.get("jokeid"));
		song.headerView.findViewById(R.id.tool_go_to_top_icon).performClick();
		// The second strip icon opens the same list with item code 1.
		assertEquals("1", shadowOf(song).getNextStartedActivity().getStringExtra("itemCode"));

		song.headerView.findViewById(R.id.send_gift_btn).performClick();
		Intent toolBox = shadowOf(song).getNextStartedActivity();
		assertEquals(MyToolBoxView.class.getName(), toolBox.getComponent().getClassName());
		assertEquals(4, toolBox.getIntExtra("jokeId", -1));
		assertEquals(101, toolBox.getIntExtra("userId", -1));
		// The tool box receives the song id, the singer's id and item type 2.
		assertEquals(2, toolBox.getIntExtra("itemType", -1));
	}

	@Test
	public void aDonorsCommentOpensTheDonateDialog() {
		CommentViewActivity song = openSong("Moonlight River");
		View donate = row((ListView) song.replyListView.e(), "Lovely voice!").findViewById(R.id.donate_icon);
		// The donate icon shows only on a comment whose author donated; this row's author did.
		assertTrue(donate.isShown());
		donate.performClick();
		assertEquals(app.getString(R.string.donate_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void commentThreadListsRepliesAndTakesReplies() {
		CommentViewActivity song = openSong("Moonlight River");
		CommentReplyViewActivity thread = openThread(song, "Lovely voice!");
		// Opening a thread asks the comment list for comment 13's replies, passing cid.
		assertEquals("13", request("/app/commentlist/1/").fields.get("cid"));
		assertEquals("Lovely voice!", ((TextView) thread.findViewById(R.id.content)).getText().toString());
		assertEquals("Mark", ((TextView) thread.findViewById(R.id.author_name)).getText().toString());
		ListView replies = thread.replyListView;
		assertTrue(AppHost.shownTexts(replies).contains("Thanks Mark"));

		// a text reply to this comment (an empty one is refused)
		StubServer.LOG.clear();
		thread.findViewById(R.id.to_send_note_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.left_button).performClick();
		assertEquals(app.getString(R.string.toast_reply_can_not_be_empty), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.reply_content)).setText("You're welcome");
		((RadioGroup) dialog.findViewById(R.id.color_tools)).check(R.id.color_1);
		dialog.findViewById(R.id.left_button).performClick();
		StubServer.Request sent = waitForRequest("/app/comment/uploadtextnew/");
		// A reply in a thread names the opened comment as its parent. The first colour button
		// sends color 1.
		assertEquals("13", sent.fields.get("parentid"));
		assertEquals("1", sent.fields.get("jokeid"));
		assertEquals("1", sent.fields.get("color"));
		assertTrue(AppHost.waitFor(() -> "Comment sent".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// more replies are asked for after the last one shown (22)
		footer(replies).performClick();
		// Load more asks after the last reply shown, id 22.
		assertEquals("22", waitForRequest("/app/commentlist/1/").fields.get("commentid"));

		// report a reply
		row(replies, "Thanks Mark").findViewById(R.id.to_report_comment).performClick();
		// The third reason is picked. The report carries type 2 and the reply's id, 21.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		StubServer.Request report = waitForRequest("/app/report/add/");
		assertEquals("2", report.fields.get("type"));
		assertEquals("21", report.fields.get("commentid"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_add_report_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));

		// a voice reply plays from its row; a row's avatar opens its author
		View voiceRow = replies.getChildAt(replies.getChildCount() - 2);
		voiceRow.findViewById(R.id.player_image).performClick();
		assertTrue(AudioController.getInstance().isSameUrl(server.url() + "media/comment22.wav"));
		assertTrue(AppHost.waitFor(SongCommentsTest::playing, 5000));
		voiceRow.findViewById(R.id.profile_icon).performClick();
		Intent profile = shadowOf(thread).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(103, profile.getIntExtra("userId", -1));
	}

	@Test
	public void anUnregisteredSingersAvatarOpensNoProfile() {
		ListView recent = findList(main.getWindow().getDecorView(), "Long Road Home");
		// Scrolls to the end of Recent so that the last song's row is laid out and can be found.
		recent.setSelection(recent.getCount() - 1);
		AppHost.settle(200);
		CommentViewActivity song = openSong("Subway Echo");
		// Empties the started-activity queue, so the null check below concerns only the avatar.
		while (shadowOf(song).getNextStartedActivity() != null)
			;
		song.headerView.findViewById(R.id.profile_icon).performClick();
		assertEquals(app.getString(R.string.toast_for_user_not_reg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(song).getNextStartedActivity());
	}

	@Test
	public void threadOfThePlayingVoiceCommentShowsItPlaying() {
		CommentViewActivity song = openSong("Moonlight River");
		row((ListView) song.replyListView.e(), "Ann").findViewById(R.id.player_image).performClick();
		assertTrue(AppHost.waitFor(SongCommentsTest::playing, 5000));
		CommentReplyViewActivity thread = openThread(song, "Ann");
		ImageView play = (ImageView) thread.findViewById(R.id.player_image);
		// Opening the thread while its comment plays shows the pause button at once.
		assertEquals(R.drawable.audio_pause_button, shadowOf(play.getDrawable()).getCreatedFromResId());
		// its play button now stops it
		thread.findViewById(R.id.play_progress).performClick();
		assertFalse(AudioController.getInstance().isPlaying());
		assertEquals(R.drawable.audio_play_button, shadowOf(play.getDrawable()).getCreatedFromResId());

		// back on the song page the comment's row shows it stopped too
		ImageView rowPlay = (ImageView) row((ListView) song.replyListView.e(), "Ann").findViewById(R.id.player_image);
		// The song page's row is not updated while the thread is open; it still shows pause.
		assertEquals(R.drawable.audio_pause_button, shadowOf(rowPlay.getDrawable()).getCreatedFromResId());
		thread.findViewById(R.id.back_button).performClick();
		assertTrue(thread.isFinishing());
		// Handing the thread's result back, with the saved intent and RESULT_CANCELED, makes the
		// song page redraw the row as stopped.
		shadowOf(song).receiveResult(threadIntent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.audio_play_button, shadowOf(rowPlay.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void commentsToMeListPagePlayAndOpenMySongs() {
		// Reached from the Sns tab while logged in through the preferences. The settle lets the
		// tab lay out before its entry is clicked.
		main.findViewById(R.id.tab_sns).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.recive_comments).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CommentsMeRecievedViewActivity.class.getName(), intent.getComponent().getClassName());
		CommentsMeRecievedViewActivity toMe = Robolectric.buildActivity(CommentsMeRecievedViewActivity.class, intent)
				.setup().get();
		ListView list = (ListView) toMe.findViewById(R.id.comment_list);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(list).contains("Nice start"), 10000));
		StubServer.Request first = request("/app/comment/tome/");
		assertEquals("201", first.fields.get("userid"));
		assertEquals("1", first.fields.get("page"));
		// Loading the first page stores the newest comment id, 31, for the Sns badge call.
		assertEquals(31, app.getSharedPreferences("loginUser", 0).getInt("maxIdComment", -1));

		StubServer.LOG.clear();
		footer(list).performClick();
		// This list pages by number rather than by last id: the footer asks for page 2.
		assertEquals("2", waitForRequest("/app/comment/tome/").fields.get("page"));
		assertTrue(AppHost.waitFor(() -> toMe.dataList.size() == 3, 5000));

		row(list, "Mark").findViewById(R.id.player_image).performClick();
		// This screen plays through its own player field, not the shared controller.
		assertTrue(AppHost.waitFor(() -> toMe.player != null && toMe.player.isPlaying(), 5000));

		// back stops the comment and closes
		HashMap<String, Object> playedRow = toMe.currentItem;
		toMe.findViewById(R.id.back_button).performClick();
		assertTrue(toMe.isFinishing());
		// Going back stops the comment and sets the played row's status to "play", its stopped
		// state.
		assertEquals("play", playedRow.get("status"));

		toMe.findViewById(R.id.text_button).performClick();
		Intent mySongs = shadowOf(toMe).getNextStartedActivity();
		assertEquals(UserJokeListActivity.class.getName(), mySongs.getComponent().getClassName());
		// The text button opens the user's song list with fromWhere 2, which asks the server for
		// user 201's commented songs.
		assertEquals(2, mySongs.getIntExtra("fromWhere", -1));
		Activity songs = Robolectric.buildActivity(UserJokeListActivity.class, mySongs).setup().get();
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(songs.getWindow().getDecorView()).contains("Moonlight River"), 10000));
		assertEquals("201", request("/app/joke/commentsonglist/").fields.get("userid"));
	}

	// ---- helpers

	/** Picks an entry of the song page's more menu. */
	private static void moreMenu(CommentViewActivity song, int item) {
		song.headerView.findViewById(R.id.more).performClick();
		// The more button opens an AlertDialog, and its item at the given index is clicked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Taps the comment row showing that text and opens its thread from the intent the app built. */
	private CommentReplyViewActivity openThread(CommentViewActivity song, String text) {
		ListView list = (ListView) song.replyListView.e();
		View row = row(list, text);
		// The list gives the adapter position for the row view, and the click is performed with
		// that position and its id.
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		ShadowActivity.IntentForResult started = shadowOf(song).getNextStartedActivityForResult();
		// The thread is started for a result with request code 90; the intent is kept for
		// receiveResult.
		assertEquals(90, started.requestCode);
		threadIntent = started.intent;
		// Cleared before building the thread, so its own load request is the one found.
		StubServer.LOG.clear();
		CommentReplyViewActivity thread = Robolectric.buildActivity(CommentReplyViewActivity.class, started.intent)
				.setup().get();
		// More than one child means at least one reply row is laid out beside the header.
		assertTrue(AppHost.waitFor(() -> find("/app/commentlist/1/") != null && thread.replyListView.getChildCount() > 1,
				10000));
		AppHost.settle(200);
		return thread;
	}

	/** Taps the Recent row with that title and opens the song page from the intent the app built. */
	private CommentViewActivity openSong(String title) {
		ListView list = findList(main.getWindow().getDecorView(), title);
		View row = row(list, title);
		int pos = list.getPositionForView(row);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The song page is started for a result with request code 80.
		assertEquals(80, started.requestCode);
		Intent intent = started.intent;
		assertEquals(CommentViewActivity.class.getName(), intent.getComponent().getClassName());
		CommentViewActivity song = Robolectric.buildActivity(CommentViewActivity.class, intent).setup().get();
		// The comment list path holds the song id from the intent's jokeId extra.
		String comments = "/app/commentlist/" + intent.getStringExtra("jokeId") + "/";
		// Waits for the comment request and for the toast that ends the load, which is either the
		// loaded toast or the no-comment toast.
		assertTrue(AppHost.waitFor(() -> find(comments) != null && loaded(), 10000));
		AppHost.settle(200);
		return song;
	}

	/**
	 * Searches the view tree depth-first for the first shown ListView whose visible texts include
	 * the text, and returns null when none does.
	 */
	private static ListView findList(View v, String text) {
		if (v instanceof ListView && v.isShown() && AppHost.shownTexts(v).contains(text))
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i), text);
				if (l != null)
					return l;
			}
		return null;
	}

	/** The shown row of the list that shows that text. */
	private static View row(ListView list, String text) {
		// Only laid-out children are searched, so the row must be on screen.
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppHost.shownTexts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		// Fails with every visible text of the list, to show what was there instead.
		throw new AssertionError(text + " not in " + AppHost.shownTexts(list));
	}

	/**
	 * Takes the last laid-out child to be the load-more footer, which holds only when the list's
	 * end is on screen.
	 */
	private static View footer(ListView list) {
		return list.getChildAt(list.getChildCount() - 1);
	}

	/** The song page's comment load has ended ("Loaded" or "No comments yet"). */
	private boolean loaded() {
		String toast = ShadowToast.getTextOfLatestToast();
		return app.getString(R.string.toast_upload_data_completed).equals(toast)
				|| app.getString(R.string.no_comment).equals(toast);
	}

	/** The app-wide player is playing. */
	private static boolean playing() {
		// Reads the controller's player field directly; the check is false while no player exists.
		android.media.MediaPlayer player = AudioController.getInstance().mediaPlayer;
		return player != null && player.isPlaying();
	}

	private static StubServer.Request find(String path) {
		// Reads from index 0, which works because tests clear the log. It returns the oldest
		// matching request.
		List<StubServer.Request> found = StubServer.requests(path, 0);
		return found.isEmpty() ? null : found.get(0);
	}

	private static StubServer.Request request(String path) {
		StubServer.Request r = find(path);
		assertNotNull(path + " not requested", r);
		return r;
	}

	private static StubServer.Request waitForRequest(String path) {
		// The result of the wait is ignored. request() below fails with the path's name if nothing
		// came, and the settle lets the app finish handling the answer first.
		AppHost.waitFor(() -> find(path) != null, 10000);
		AppHost.settle(100);
		return request(path);
	}
}
