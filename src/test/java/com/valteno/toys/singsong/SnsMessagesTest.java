/*
 * Robolectric tests that drive the main activity's Sns tab against a local StubServer, checking
 * both the requests the server logged and the badges, toasts and started screens that follow. Each
 * test starts its own server, records where the static request log stands, and launches from the
 * splash screen. Most tests log in through the Me tab before opening the Sns tab, because the
 * badge call and the entries behave differently when logged out. Screens the app starts do not run
 * by themselves. openStarted pops the last started intent and builds that activity, so a test
 * builds each screen in turn, in the order the app would open them.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.app.TabPageSns;

import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Sns tab's badges and entries, conversations and a conversation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class SnsMessagesTest {
	/**
	 * Started fresh for each test and stopped in tearDown; some tests stop it early to make every
	 * later call fail.
	 */
	private StubServer server;
	private Application app;
	private Activity main;
	/**
	 * Index into the static StubServer.LOG at which this test's requests begin; requests() reads
	 * only from here, so entries left by earlier tests are never counted.
	 */
	private int logStart;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// Read before launching, so requests made while the app starts up still count as this
		// test's.
		logStart = StubServer.LOG.size();
		main = AppHost.launch(SplashScreen.class, 5000);
		// Fails if the splash screen did not hand over to the main activity within the launch
		// wait.
		assertTrue(main instanceof SingSongMainActivity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void badgesShowTheServerCountsAndTheAlarmPollsUntilPause() {
		logIn();
		openSns();
		// Index 0 is the first badge call of this test. No list has been opened yet, so the last
		// like id it sends is 0.
		StubServer.Request badge = requests("/app/gethudongnewcount/").get(0);
		assertEquals("stub-session-201", badge.fields.get("session"));
		assertEquals("0", badge.fields.get("maxidzan"));
		// The counts arrive asynchronously, so only the first badge check waits. The checks after
		// it read the same answer, in which likes and comments are new and messages, gifts and
		// tools are not.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.new_like).isShown(), 5000));
		assertTrue(main.findViewById(R.id.new_comment).isShown());
		assertFalse(main.findViewById(R.id.new_message).isShown());
		assertFalse(main.findViewById(R.id.new_gift).isShown());
		assertFalse(main.findViewById(R.id.new_tools).isShown());
		assertTrue(main.findViewById(R.id.new_dot_layout).isShown());

		// The repeating alarm goes to AlarmReceiver every 30 s and asks again.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Exactly one alarm, repeating every 30000 ms, whose PendingIntent targets the tab's
		// AlarmReceiver.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(30000, alarm.getIntervalMs());
		assertEquals(TabPageSns.AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Firing it delivers the saved intent, and the receiver sends a second badge call.
		alarms.fireAlarm(alarm);
		assertTrue(AppHost.waitFor(() -> requests("/app/gethudongnewcount/").size() == 2, 5000));

		// Leaving the screen while the tab shows stops the alarm; coming back starts it again.
		Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		host.callActivityOnPause(main);
		// Pausing while the Sns tab shows cancels the alarm, and resuming schedules it again.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		host.callActivityOnResume(main);
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void entriesNeedLoginAndOpenTheirScreens() {
		// Logged out, opening the tab still sends one badge call, because openSns waits for it.
		// Clicking an entry only shows the not-logged-in toast and starts nothing.
		openSns();
		main.findViewById(R.id.recive_likes).performClick();
		assertEquals(app.getString(R.string.has_not_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Logged out, the alarm asks nothing.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The alarm was still scheduled while logged out. The 300 ms settle below gives a poll
		// time to arrive, yet the count stays at the single earlier call.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		AppHost.settle(300);
		assertEquals(1, requests("/app/gethudongnewcount/").size());

		logIn();
		// Opening the tab again after logging in makes a second badge call, whose counts set the
		// badges again.
		openSns();
		main.findViewById(R.id.recive_likes).performClick();
		// getNextStartedActivity pops the intent, so each later call sees only what the next click
		// started.
		Intent likes = shadowOf(app).getNextStartedActivity();
		assertEquals(SevralHistoryListActivity.class.getName(), likes.getComponent().getClassName());
		assertEquals("LIKE", likes.getStringExtra("story_kind"));
		assertTrue(likes.getBooleanExtra("INVOKE_FROM_HUDONG", false));
		assertFalse(main.findViewById(R.id.new_like).isShown());
		// The dot row stays visible while any entry is still new; hiding the likes badge alone
		// does not clear it.
		assertTrue(main.findViewById(R.id.new_dot_layout).isShown()); // comments still new

		main.findViewById(R.id.recive_comments).performClick();
		assertEquals(CommentsMeRecievedViewActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(main.findViewById(R.id.new_comment).isShown());
		assertTrue(main.findViewById(R.id.new_dot_layout).isShown()); // the game entry is still new

		main.findViewById(R.id.myMessages).performClick();
		assertEquals(MessageContactListViewActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The gift entries map to modes by index: mode 2 is the presents entry and mode 3 the tool
		// box. Each opens the same consume list, and only the fromWhere extra tells them apart.
		int[] gifts = { R.id.thePresentToMe, R.id.myToolBox };
		for (int mode = 2; mode <= 3; mode++) {
			main.findViewById(gifts[mode - 2]).performClick();
			Intent consume = shadowOf(app).getNextStartedActivity();
			assertEquals(MyConsumeListActivity.class.getName(), consume.getComponent().getClassName());
			assertEquals(mode, consume.getIntExtra("fromWhere", -1));
		}
	}

	@Test
	public void messageTheAdminOpensAConversationWithTheAdmin() {
		logIn();
		openSns();
		main.findViewById(R.id.messages_to_admin).performClick();
		// The admin entry first looks up user 688. Only after that answer arrives does it start
		// the conversation, which is why the start is awaited.
		assertTrue(AppHost.waitFor(() -> !requests("/app/getuserinfobyuserid/").isEmpty(), 5000));
		assertEquals("688", requests("/app/getuserinfobyuserid/").get(0).fields.get("userid"));
		AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
		SingleThreadMessageViewActivity chat = openStarted(SingleThreadMessageViewActivity.class);
		assertTrue(AppHost.shownTexts(chat.getWindow().getDecorView()).toString().contains("Admin"));
		assertEquals(app.getString(R.string.send_msg_to_admin_hint),
				((EditText) chat.findViewById(R.id.edit_message)).getHint().toString());
		// The admin conversation has no messages on the server, so loading its list ends with the
		// no-messages toast.
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.no_messages).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("688", requests("/app/message/list/").get(0).fields.get("userid"));
	}

	@Test
	public void gameEntryOpensTheConfiguredPage() {
		logIn();
		openSns();
		TextView name = (TextView) main.findViewById(R.id.q_games_text);
		assertTrue(name.isShown());
		// The label comes from the server's configuration, not from a string resource.
		assertEquals("Mini game", name.getText().toString());
		assertTrue(main.findViewById(R.id.new_games).isShown());
		main.findViewById(R.id.QGames).performClick();
		assertFalse(main.findViewById(R.id.new_games).isShown());
		// Clicking the entry stores false under mrqConfigChanged. The default of true means a key
		// that was never written would fail this check.
		assertFalse(app.getSharedPreferences("mrqconfig_pref", 0).getBoolean("mrqConfigChanged", true));
		WebViewReader reader = openStarted(WebViewReader.class);
		assertEquals(server.url() + "media/web/game.html",
				shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void conversationsListUnreadOrAllAndOpeningOneMarksItRead() {
		MessageContactListViewActivity list = openConversations();
		// The list opens showing unread conversations only (unread=1), and the server returns two
		// of them.
		assertEquals("1", requests("/app/message/buddylist/").get(0).fields.get("unread"));
		assertEquals(2, list.contacts.size());

		list.findViewById(R.id.rBtnAllMsg).performClick();
		// Switching to all conversations asks again with unread=0 and gets three.
		assertTrue(AppHost.waitFor(() -> list.contacts.size() == 3, 5000));
		assertEquals("0", requests("/app/message/buddylist/").get(1).fields.get("unread"));
		View decor = list.getWindow().getDecorView();
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Yue"), 2000));

		ListView rows = (ListView) list.findViewById(R.id.message_list);
		// Child 0 is the list's header row, so the second conversation sits at position 2. Its
		// user id is 102.
		rows.performItemClick(rows.getChildAt(2), 2, 0); // Mark, under the header row
		assertTrue(AppHost.waitFor(() -> !requests("/app/message/updatebyuser/").isEmpty(), 5000));
		StubServer.Request read = requests("/app/message/updatebyuser/").get(0);
		assertEquals("102", read.fields.get("senduserid"));
		// Opening a conversation first marks the messages from that sender read on the server,
		// then starts the conversation screen with the sender's id and nickname.
		assertEquals("1", read.fields.get("isread"));
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(SingleThreadMessageViewActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(102, chat.getIntExtra("userId", -1));
		assertEquals("Drummer Mark", chat.getStringExtra("nickName"));
	}

	@Test
	public void deletingAConversationDeletesThatOne() {
		MessageContactListViewActivity list = openConversations();
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		// Position 1 is the first conversation under the header. Its user id is 101.
		contextMenu(rows, 1, app.getString(R.string.my_fav_joke_memu_del_title)); // Lina
		assertTrue(AppHost.waitFor(() -> list.contacts.size() == 1, 5000));
		StubServer.Request delete = requests("/app/message/deletebyuser/").get(0);
		// deleteby carries the logged-in user's id (201) and deleteto the other side. Only the
		// other conversation, id 102, is left.
		assertEquals("201", delete.fields.get("deleteby"));
		assertEquals("101", delete.fields.get("deleteto"));
		assertEquals("102", list.contacts.get(0).get("userId"));
		assertEquals(app.getString(R.string.fav_delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedListsSaveTheLastIdsTheBadgeCallSends() {
		logIn();
		openSns();
		main.findViewById(R.id.recive_likes).performClick();
		openStarted(SevralHistoryListActivity.class);
		main.findViewById(R.id.recive_comments).performClick();
		openStarted(CommentsMeRecievedViewActivity.class);
		main.findViewById(R.id.thePresentToMe).performClick();
		openStarted(MyConsumeListActivity.class);
		main.findViewById(R.id.myToolBox).performClick();
		openStarted(MyConsumeListActivity.class);
		// Opening each list stores its newest id under its own key in the loginUser preferences.
		// The wait covers all four keys, because each list saves after its own load.
		assertTrue(AppHost.waitFor(() -> app.getSharedPreferences("loginUser", 0).getAll().keySet()
				.containsAll(Arrays.asList("maxIdZan", "maxIdComment", "maxIdGiftSy", "maxIdGiftZs")), 5000));

		openSns();
		// Index 1 is the badge call made by the second openSns. Index 0 came before any list was
		// opened.
		StubServer.Request badge = requests("/app/gethudongnewcount/").get(1);
		assertEquals("52", badge.fields.get("maxidzan"));
		assertEquals("31", badge.fields.get("maxidcomment"));
		assertEquals("52", badge.fields.get("maxidgiftsy"));
		// These are the newest ids the four lists returned. The gift and tool lists share one
		// activity but save under separate keys.
		assertEquals("61", badge.fields.get("maxidgiftzs"));
		// Nothing newer than those: the likes and comments badges go.
		assertTrue(AppHost.waitFor(() -> !main.findViewById(R.id.new_comment).isShown(), 5000));
		assertFalse(main.findViewById(R.id.new_like).isShown());
	}

	@Test
	public void conversationShowsPagesOfTwentyFiveAndOlderOnesFromTheHeader() {
		SingleThreadMessageViewActivity chat = openLinaConversation();
		StubServer.Request first = requests("/app/message/list/").get(0);
		// The first load asks for page 1, 25 messages at a time, for user 101.
		assertEquals("1", first.fields.get("page"));
		assertEquals("25", first.fields.get("size"));
		assertEquals("101", first.fields.get("userid"));
		// Index 24, the last of the 25, holds the newest message, so the list runs oldest to
		// newest.
		assertEquals("See you at the contest tonight!", chat.messages.get(24).get("content"));
		// Mine (sender 201) show my avatar on the right, Lina's hers on the left.
		ListView rows = (ListView) chat.findViewById(R.id.message_list);
		// The last two laid-out rows are the two newest messages. The one sent by user 201 shows
		// the sent-side avatar, and the other shows the received-side one.
		View mine = rows.getChildAt(rows.getChildCount() - 2), hers = rows.getChildAt(rows.getChildCount() - 1);
		assertTrue(mine.findViewById(R.id.sent_message_profile_icon).isShown());
		assertTrue(hers.findViewById(R.id.got_message_profile_icon).isShown());

		// Scrolls to the top so that child 0 is the header row; the settle lets the list lay out
		// again before it is clicked.
		rows.setSelection(0);
		AppHost.settle(100);
		rows.getChildAt(0).performClick(); // the header row
		// Page 2 holds three older messages, which are put in front: 25 + 3 = 28, with the oldest
		// now at index 0.
		assertTrue(AppHost.waitFor(() -> chat.messages.size() == 28, 5000));
		assertEquals("2", requests("/app/message/list/").get(1).fields.get("page"));
		assertEquals("Older message 3", chat.messages.get(0).get("content"));
		rows.getChildAt(0).performClick();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.no_messages).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Page 3 is empty. The app shows the no-messages toast and keeps all 28 messages.
		assertEquals("3", requests("/app/message/list/").get(2).fields.get("page"));
		assertEquals(28, chat.messages.size());

		// Refresh goes back to the newest page.
		chat.findViewById(R.id.refresh_button).performClick();
		assertTrue(AppHost.waitFor(() -> requests("/app/message/list/").size() == 4, 5000));
		assertEquals("1", requests("/app/message/list/").get(3).fields.get("page"));
		// Refresh asks for page 1 again and replaces the list with its 25 messages, dropping the
		// older pages.
		assertTrue(AppHost.waitFor(() -> chat.messages.size() == 25, 5000));
	}

	@Test
	public void sendingPostsTheMessageAndShowsItAtOnce() {
		SingleThreadMessageViewActivity chat = openLinaConversation();
		EditText edit = (EditText) chat.findViewById(R.id.edit_message);
		edit.setText("Good luck tonight");
		chat.findViewById(R.id.do_send).performClick();
		// These checks come straight after the click with no wait. The field is cleared and the
		// message appended at index 25 before the server answers.
		assertEquals("", edit.getText().toString());
		assertEquals("Good luck tonight", chat.messages.get(25).get("content"));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.message_send_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
		StubServer.Request send = requests("/app/message/send/").get(0);
		assertEquals("101", send.fields.get("receiveuserid"));
		// A new message is sent with parent id 0 and an empty title.
		assertEquals("0", send.fields.get("parentmsgid"));
		assertEquals("", send.fields.get("title"));
		assertEquals("Good luck tonight", send.fields.get("content"));
		ListView rows = (ListView) chat.findViewById(R.id.message_list);
		// Lets the list lay out the appended row before the last child is read.
		AppHost.settle(100);
		View last = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals("Good luck tonight", ((TextView) last.findViewById(R.id.message)).getText().toString());
		assertTrue(last.findViewById(R.id.sent_message_profile_icon).isShown());
	}

	@Test
	public void copyingAndDeletingAMessage() {
		SingleThreadMessageViewActivity chat = openLinaConversation();
		ListView rows = (ListView) chat.findViewById(R.id.message_list);
		// Uses an adapter position, not a child index; contextMenu converts it by subtracting the
		// first visible position.
		int last = rows.getLastVisiblePosition(); // the newest, Lina's message 1030
		contextMenu(rows, last, app.getString(R.string.copy_message_item));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("See you at the contest tonight!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		contextMenu(rows, last, app.getString(R.string.my_fav_joke_memu_del_title));
		assertTrue(AppHost.waitFor(() -> chat.messages.size() == 24, 5000));
		StubServer.Request delete = requests("/app/message/delete/").get(0);
		assertEquals("201", delete.fields.get("deleteby"));
		assertEquals("1030", delete.fields.get("msgid"));
		// Removing the newest of 25 leaves 24, and index 23 becomes the last.
		assertEquals("Message 29", chat.messages.get(23).get("content"));
	}

	@Test
	public void blankMessageIsRefusedAndAFailedSendIsReported() {
		SingleThreadMessageViewActivity chat = openLinaConversation();
		EditText edit = (EditText) chat.findViewById(R.id.edit_message);
		edit.setText("   ");
		chat.findViewById(R.id.do_send).performClick();
		// A message of spaces only is refused with a toast and nothing is appended.
		assertEquals(app.getString(R.string.message_cannot_be_null), ShadowToast.getTextOfLatestToast());
		assertEquals(25, chat.messages.size());

		server.stop();
		edit.setText("Are you there?");
		chat.findViewById(R.id.do_send).performClick();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.message_send_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// With the server stopped, the send fails and the stub logs no request, so the failure
		// toast comes from the app's own error handling.
		assertTrue(requests("/app/message/send/").isEmpty());
	}

	@Test
	public void whenTheServerIsDownListsAndBadgesSaySoAndKeepWhatTheyShow() {
		MessageContactListViewActivity list = openConversations();
		// Waits for the likes badge so the failure below can be seen to leave it shown.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.new_like).isShown(), 5000));
		server.stop();

		list.findViewById(R.id.refresh_button).performClick();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_upload_data_fail).equals(ShadowToast.getTextOfLatestToast()), 5000));
		contextMenu((ListView) list.findViewById(R.id.message_list), 1, app.getString(R.string.my_fav_joke_memu_del_title));
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.fav_delete_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Both the failed refresh and the failed delete keep the two conversations already listed.
		assertEquals(2, list.contacts.size());

		main.findViewById(R.id.tab_recent).performClick();
		main.findViewById(R.id.tab_sns).performClick();
		// Leaving the Sns tab and coming back sends the badge call again. Its failure shows this
		// literal toast, and the badges keep their last state.
		assertTrue(AppHost.waitFor(() -> "获取最新消息失败！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(main.findViewById(R.id.new_like).isShown());
	}

	// ---- helpers ----

	/** Logs in on the Me tab with its login button. */
	private void logIn() {
		main.findViewById(R.id.tab_me).performClick();
		// Lets the Me tab lay out its login form before the fields are filled.
		AppHost.settle(200);
		((TextView) main.findViewById(R.id.username)).setText("demo");
		((TextView) main.findViewById(R.id.password)).setText("secret");
		main.findViewById(R.id.toLogin).performClick();
		// Logging in is a network round trip, so this wait is longer than the others.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.afterLogin).isShown(), 10000));
	}

	/** Shows the Sns tab and waits for its badge call. */
	private void openSns() {
		// Counts earlier badge calls first, so that a second openSns in the same test waits for a
		// new call rather than passing on an old one.
		int before = requests("/app/gethudongnewcount/").size();
		main.findViewById(R.id.tab_sns).performClick();
		assertTrue(AppHost.waitFor(() -> requests("/app/gethudongnewcount/").size() > before, 5000));
	}

	/** Logs in, opens the Sns tab's messages entry and waits for the unread conversations. */
	private MessageContactListViewActivity openConversations() {
		logIn();
		openSns();
		main.findViewById(R.id.myMessages).performClick();
		MessageContactListViewActivity list = openStarted(MessageContactListViewActivity.class);
		assertTrue(AppHost.waitFor(() -> list.contacts.size() > 0, 5000));
		// Gives the list time to lay out its rows, which tests then reach with getChildAt.
		AppHost.settle(100);
		return list;
	}

	/** Opens the conversation with Lina from the conversations list and waits for its first page. */
	private SingleThreadMessageViewActivity openLinaConversation() {
		MessageContactListViewActivity list = openConversations();
		ListView rows = (ListView) list.findViewById(R.id.message_list);
		// Position 1 is the first conversation under the header row, user 101.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		SingleThreadMessageViewActivity chat = openStarted(SingleThreadMessageViewActivity.class);
		assertTrue(AppHost.waitFor(() -> chat.messages.size() == 25, 5000));
		AppHost.settle(100);
		return chat;
	}

	/** This test's requests to the path, oldest first. */
	private List<StubServer.Request> requests(String path) {
		// Filters the shared log from logStart onward, keeping only requests to this path.
		return StubServer.requests(path, logStart);
	}

	/** Builds the activity the app last asked to start, as Android would. */
	private <T extends Activity> T openStarted(Class<T> expected) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, the way a real start would.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Long-presses the list row at the given position and picks the context menu item titled so. */
	private void contextMenu(ListView list, int position, String item) {
		// A ListView's children are only the rows on screen, so the adapter position is shifted by
		// the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue(row.performLongClick());
		// A long press opens the context menu as an AlertDialog. Its list adapter holds MenuItems,
		// which are matched by title.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (item.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
				// No row view is passed: only the position and id are needed for the menu to act
				// on the chosen item.
				items.performItemClick(null, i, i);
				return;
			}
		}
		// Fails with the missing title rather than clicking the wrong item.
		throw new AssertionError("no menu item " + item);
	}
}
