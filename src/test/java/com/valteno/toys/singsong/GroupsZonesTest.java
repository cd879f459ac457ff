/*
 * Drives the real app screens under Robolectric against a StubServer: each test logs in a fixed
 * user by storing credentials and launching the splash screen, then clicks through the Recent
 * tab's Groups page, the group screens it starts, group creation, the group list and posts, and
 * the zone list. Tests check what is shown (texts, toasts, dialogs, visibility) and also the form
 * fields the app sent, read back from StubServer's request log. setUp records where the log stands
 * in logStart, so requests(), last() and lastField() see only this test's requests. Activities the
 * app starts are built by hand from the intent it fired (startNext, openZones), and results are
 * handed back with receiveResult. Network answers arrive asynchronously, so every check that
 * depends on one polls with AppHost.waitFor.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.singsong.adapter.KGroupPagerAdapter;
import com.valteno.toys.singsong.app.GroupMemberListActivity;
import com.valteno.toys.singsong.app.GroupMessageListActivity;
import com.valteno.toys.singsong.app.GroupNoticeModify;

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
 * The group panel and the group screens it opens, creating a group, the group list and
 * posts, and zones. Users of the stand-in: lina (101) owns group 11, yue (103) is a member of it,
 * demo (201, level 1) and tom (104, level 16) are in no group; tom is in world 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class GroupsZonesTest {
	/**
	 * A fresh server for each test, stopped in tearDown, so no test answers from another's server.
	 */
	private StubServer server;
	private Application app;
	/**
	 * Index into StubServer.LOG where this test's requests begin. LOG is never cleared here, so
	 * every lookup passes this as its lower bound to skip entries left by earlier tests.
	 */
	private int logStart;

	@Before
	public void setUp() throws Exception {
		// Started before anything is launched, so the requests the splash screen makes at once
		// find a server.
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// Read after the server starts, so any entries already in LOG fall outside every lookup
		// this test makes.
		logStart = StubServer.LOG.size();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// ---- 1. my group panel

	@Test
	public void myGroupPanelShowsTheGroupAndOpensMembersWhereTheOwnerKicks() {
		// lina owns group 11, so the panel shows the owner's view of that group.
		Activity main = launchAs("lina", 101);
		View panel = openGroupsPage(main);
		// The notice text comes from the group detail answer, so once it shows, the rest of the
		// panel has been filled from that answer.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Weekly contest on Friday"), 10000));
		List<String> texts = AppHost.shownTexts(panel);
		// texts.toString() is the failure message, so a missing name, count or percentage shows
		// everything that was on the panel.
		assertTrue(texts.toString(), texts.contains("Night Singers") && texts.contains("3/50") && texts.contains("67%"));
		// The detail request names group 11, the group lina owns.
		assertEquals("11", last("/app/getkgroupbyid/").fields.get("id"));

		panel.findViewById(R.id.group_members).performClick();
		// startNext fails unless the very next started activity is the member list, so the click
		// must be what started it.
		Activity members = startNext(GroupMemberListActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(members.getWindow().getDecorView()).contains("Yue"), 10000));
		// The member list is asked for the same group the panel showed.
		assertEquals("11", last("/app/getkgroupmemberlist/").fields.get("kgroupid"));

		// The list's footer fails once when asked for page 2 and is tapped again; expecting "2"
		// shows the first page came from the load above.
		failedPageIsAskedAgain((ListView) members.findViewById(R.id.group_list), "/app/getkgroupmemberlist/", "2");

		// long press on Yue's row, then the kick item of its menu
		rowWithText(members, "Yue").performLongClick();
		// The long press shows the row's menu as the latest dialog, and item 0 of its list is
		// taken as the kick entry.
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = ((AlertDialog) menu).getListView();
		items.performItemClick(items.getChildAt(0), 0, 0);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Removed from the group"), 10000));
		// The kick request must name both the group (11) and Yue's user id (103).
		StubServer.Request kick = last("/app/kickuserkgroup/");
		assertEquals("11", kick.fields.get("kgroupid"));
		assertEquals("103", kick.fields.get("userid"));
	}

	@Test
	public void panelOpensTheCheckInListAndChecksIn() {
		// yue is a member of group 11 but not its owner.
		Activity main = launchAs("yue", 103);
		View panel = openGroupsPage(main);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Night Singers"), 10000));

		panel.findViewById(R.id.group_checkin_list).performClick();
		// The check-in list opens in the same member list screen as the members button does.
		Activity checkins = startNext(GroupMemberListActivity.class);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(checkins.getWindow().getDecorView()).contains("Lina"), 10000));
		assertEquals("11", last("/app/getkgroupcheckinlist/").fields.get("kgroupid"));
		// Finished so the panel of the main screen is the one clicked next.
		checkins.finish();

		// Counts the detail loads made so far, so the wait below passes only on a load that
		// follows the check-in.
		int loads = requests("/app/getkgroupbyid/").size();
		panel.findViewById(R.id.group_checkin).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Checked in"), 10000));
		assertEquals("11", last("/app/checkinkgroup/").fields.get("kgroupid"));
		// the panel loads the group again to show the new check-in count
		assertTrue(AppHost.waitFor(() -> requests("/app/getkgroupbyid/").size() > loads, 10000));
	}

	@Test
	public void panelOpensJoinRequestsWhereTheOwnerAgrees() {
		Activity main = launchAs("lina", 101);
		View panel = openGroupsPage(main);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Night Singers"), 10000));

		panel.findViewById(R.id.group_messages).performClick();
		Activity requests = startNext(GroupMessageListActivity.class);
		// "Asks to join" only appears once the join request list has answered.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(requests.getWindow().getDecorView()).contains("Asks to join"), 10000));
		assertEquals("11", last("/app/getkgroupmclist/").fields.get("kgroupid"));

		requests.findViewById(R.id.apply_agree).performClick();
		// The toast names Tom, whose id 104 the agree request must carry.
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Tom joined the group"), 10000));
		StubServer.Request agree = last("/app/agreeadduserkgroup/");
		assertEquals("11", agree.fields.get("kgroupid"));
		assertEquals("104", agree.fields.get("userid"));

		// Yue's row shows, though her sex is empty. Tom pays: his row, reused for Yue, who
		// doesn't, loses the paid name colour.
		ListView rows = (ListView) requests.findViewById(R.id.group_list);
		// Tom's row is kept so the same view can be rebound to Yue below.
		View tom = rowWithText(requests, "Tom");
		TextView name = (TextView) tom.findViewById(R.id.follower_nickname);
		// The name colour the adapter gives a paying user.
		assertEquals(0xFFF83C3C, name.getCurrentTextColor());
		// Binds Yue's position into Tom's row view, as ListView does when it recycles a row. The
		// name must come back to 0xFF333333, so the adapter has to set the colour for non-paying
		// users too, not just for paying ones.
		rows.getAdapter().getView(rows.getPositionForView(rowWithText(requests, "Yue")), tom, rows);
		assertEquals(0xFF333333, name.getCurrentTextColor());
	}

	@Test
	public void panelEditsTheNoticeAndShowsTheSavedText() {
		Activity main = launchAs("lina", 101);
		View panel = openGroupsPage(main);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Weekly contest on Friday"), 10000));

		panel.findViewById(R.id.group_modify_notice).performClick();
		// The notice button opens the notice editor.
		Activity editor = startNext(GroupNoticeModify.class);
		EditText text = (EditText) editor.findViewById(R.id.group_fill_desc);
		// The editor opens with the current notice already filled in.
		assertEquals("Weekly contest on Friday", text.getText().toString());
		text.setText("Contest:Saturday");
		editor.findViewById(R.id.confrim_button).performClick();
		// isFinishing turns true when the editor closes itself after the save has been answered.
		assertTrue(AppHost.waitFor(editor::isFinishing, 10000));

		StubServer.Request edit = last("/app/editkgroup/");
		assertEquals("11", edit.fields.get("id"));
		assertEquals("Contest:Saturday", edit.fields.get("notice"));
		// The edit also carries the unchanged description, so both fields go out even when only
		// the notice changed.
		assertEquals("We sing after work", edit.fields.get("desc"));
		// Checked without waiting: the panel already shows the new notice by the time the editor
		// has finished.
		assertTrue(AppHost.shownTexts(panel).contains("Contest:Saturday"));
	}

	@Test
	public void nonMemberOpensAGroupFromTheGroupsListAndAsksToJoin() {
		// demo (201) is in no group, so the Groups page lists all groups rather than a panel.
		Activity main = launchAs("demo", 201);
		View page = openGroupsPage(main);
		// not in a group: the Groups tab lists all groups (getkgrouplist), read by TabPageRecent
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(page).contains("Ballad Club"), 10000));
		// clickRow uses the list's item click and falls back to the row's own click.
		clickRow(rowWithText(main, "Ballad Club"));
		// The row opens the group's info screen for group 12.
		Activity info = startNext(GroupInfoActivity.class);
		View panel = info.findViewById(R.id.groupinfo_layout);
		// The request id must be 12 as well as the text being shown, so leftover text cannot pass
		// the wait; lastField gives null until a request exists, so the lambda is false until
		// then.
		assertTrue(AppHost.waitFor(() -> "12".equals(lastField("/app/getkgroupbyid/", "id"))
				&& AppHost.shownTexts(panel).contains("Slow songs only"), 10000));

		// only joining is offered to someone outside the group
		assertTrue(panel.findViewById(R.id.group_join).isShown());
		// Each id must be hidden; isShown is false if the view or any of its ancestors is not
		// visible.
		for (int id : new int[] { R.id.group_checkin, R.id.group_quit, R.id.group_messages, R.id.group_modify_notice,
				R.id.group_dissolve })
			assertFalse(panel.findViewById(id).isShown());

		panel.findViewById(R.id.group_join).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Request sent to the group owner"), 10000));
		// The join request must carry group 12 and demo's id 201.
		StubServer.Request join = last("/app/adduserkgroup/");
		assertEquals("12", join.fields.get("kgroupid"));
		assertEquals("201", join.fields.get("userid"));
	}

	@Test
	public void ownerDissolvesOnlyWithTheRightPassword() {
		// The owner is lina; dissolving needs the account password typed into a dialog.
		Activity main = launchAs("lina", 101);
		View panel = openGroupsPage(main);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Night Singers"), 10000));
		// the owner gets no quit button
		assertFalse(panel.findViewById(R.id.group_quit).isShown());

		// dissolveWith types the password into the dialog's input and confirms it.
		dissolveWith(panel, "wrong");
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Wrong password"), 10000));
		// The default 0 differs from 11, so this passes only while the stored group id is still
		// 11.
		assertEquals(11, prefs().getLong("kGroupId", 0));
		assertTrue(AppHost.shownTexts(panel).contains("Night Singers"));

		dissolveWith(panel, "secret");
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Group dissolved"), 10000));
		assertEquals("11", last("/app/dissolvekgroup/").fields.get("kgroupid"));
		// The default here is -1, so this needs a stored 0, not a removed key.
		assertEquals(0, prefs().getLong("kGroupId", -1));
		// After dissolving, the panel switches to its empty view.
		assertTrue(AppHost.waitFor(() -> panel.findViewById(R.id.group_empty).isShown(), 5000));
	}

	@Test
	public void memberQuitsTheGroup() {
		// yue is a member, so she gets the quit button but none of the owner controls.
		Activity main = launchAs("yue", 103);
		View panel = openGroupsPage(main);
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(panel).contains("Night Singers"), 10000));
		// a member gets no owner controls
		for (int id : new int[] { R.id.group_messages, R.id.group_modify_notice, R.id.group_dissolve })
			assertFalse(panel.findViewById(id).isShown());

		panel.findViewById(R.id.group_quit).performClick();
		// Quitting asks first; the positive button confirms.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("You left the group"), 10000));
		assertEquals("11", last("/app/quituserkgroup/").fields.get("kgroupid"));
		// As with dissolving, the stored group id becomes 0 rather than being removed (default
		// -1).
		assertEquals(0, prefs().getLong("kGroupId", -1));
		assertTrue(AppHost.waitFor(() -> panel.findViewById(R.id.group_empty).isShown(), 5000));
	}

	// ---- 2. create a group

	@Test
	public void createGroupFromTheGroupsTab() {
		// tom (104) is in no group, so the Groups page offers the create button.
		Activity main = launchAs("tom", 104);
		openGroupsPage(main);
		// The null check comes first because the button may not exist until the page has loaded.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.create_kgroup) != null
				&& main.findViewById(R.id.create_kgroup).isShown(), 10000));
		main.findViewById(R.id.create_kgroup).performClick();
		// The create button opens the group creation screen.
		Activity create = startNext(GroupCreateView.class);
		((EditText) create.findViewById(R.id.group_fill_name)).setText("Rockers");
		((EditText) create.findViewById(R.id.group_fill_desc)).setText("Loud");
		create.findViewById(R.id.confrim_button).performClick();
		assertTrue(AppHost.waitFor(create::isFinishing, 10000));
		// Read without waiting, since the wait above already passed the save's answer.
		assertEquals("Group created", ShadowToast.getTextOfLatestToast());
		StubServer.Request sent = last("/app/createkgroup/");
		assertEquals("Rockers", sent.fields.get("name"));
		assertEquals("Loud", sent.fields.get("desc"));
		// The type field is sent as "1" though no type was entered on the form.
		assertEquals("1", sent.fields.get("type"));
	}

	@Test
	public void createGroupRefusesABlankNameOrDescription() {
		// Built directly, with no login or main screen, since only the form checks are tested and
		// no request may be sent.
		Activity create = Robolectric.buildActivity(GroupCreateView.class,
				new Intent(app, GroupCreateView.class)).setup().get();
		// Each pair blanks one field with spaces only, so the check must trim: "  " for the
		// description, then " " for the name.
		String[][] inputs = { { "Rockers", "  " }, { " ", "Loud" } };
		for (String[] in : inputs) {
			((EditText) create.findViewById(R.id.group_fill_name)).setText(in[0]);
			((EditText) create.findViewById(R.id.group_fill_desc)).setText(in[1]);
			create.findViewById(R.id.confrim_button).performClick();
			// Both cases must show the same string resource.
			assertEquals(create.getString(R.string.name_desc_not_be_null), ShadowToast.getTextOfLatestToast());
			// Cleared so the next case cannot pass on this case's toast.
			ShadowToast.reset();
		}
		// Gives any request that did start time to reach the log before it is read.
		AppHost.settle(300);
		assertTrue(requests("/app/createkgroup/").isEmpty());
		assertFalse(create.isFinishing());
	}

	// ---- 3. group list and posts (More -> test group)

	@Test
	public void groupListFromTestGroupViewLoadsPages() {
		// openTestGroupView logs in as demo and opens the test group screen from More.
		Activity testGroup = openTestGroupView();
		testGroup.findViewById(R.id.group_list).performClick();
		Activity list = startNext(GroupListView.class);
		View decor = list.getWindow().getDecorView();
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Ballad Club"), 10000));
		assertTrue(AppHost.shownTexts(decor).contains("Night Singers"));
		// The first load asks for page 1.
		assertEquals("1", last("/app/getkgrouplist/").fields.get("page"));

		ListView rows = (ListView) list.findViewById(R.id.group_list);
		// The list's last child is the footer; clicking it asks for the next page.
		rows.getChildAt(rows.getChildCount() - 1).performClick(); // the "more" footer
		assertTrue(AppHost.waitFor(() -> "2".equals(lastField("/app/getkgrouplist/", "page")), 10000));
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Harbour Choir"), 10000));
		// Page 2 rows are added after page 1's, so Ballad Club is still shown.
		assertTrue(AppHost.shownTexts(decor).contains("Ballad Club"));

		// Page 3 fails once and must be asked for again.
		failedPageIsAskedAgain(rows, "/app/getkgrouplist/", "3");
	}

	@Test
	public void groupPostsAndPostWritingFromTestGroupView() {
		Activity testGroup = openTestGroupView();
		testGroup.findViewById(R.id.post_view).performClick();
		Activity posts = startNext(GroupPostView.class);
		// hasListRows only tells that some list has rows; no post text is checked.
		assertTrue(AppHost.waitFor(() -> AppHost.hasListRows(posts.getWindow().getDecorView()), 5000));
		posts.findViewById(R.id.back_button).performClick();
		assertTrue(posts.isFinishing());

		testGroup.findViewById(R.id.write_post).performClick();
		Activity writing = startNext(GroupPostWritingView.class);
		writing.findViewById(R.id.back_button).performClick();
		assertTrue(writing.isFinishing());
	}

	// ---- 4. zones

	@Test
	public void changeZoneReloginsAndTheMePageShowsTheNewWorld() {
		// tom is in world 1, Main World.
		Activity main = launchAs("tom", 104);
		Activity zones = openZones(main);
		View decor = zones.getWindow().getDecorView();
		// no change button on the user's own world
		assertFalse(changeButton(zones, "Main World").isShown());

		// A zone row opens that zone's description screen.
		clickRow(rowWithText(zones, "Night Market"));
		Activity desc = startNext(MyZoneDescActivity.class);
		assertTrue(AppHost.shownTexts(desc.getWindow().getDecorView()).contains("Songs after dark"));
		desc.finish();

		changeButton(zones, "Night Market").performClick();
		// The dialog's normal_cross button asks for the change without any item, unlike
		// tool_to_cross_imm in the next test.
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_cross).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(zones.getString(R.string.toast_change_world_success)), 10000));
		// Night Market is world 2; after the change the app logs in again as tom and stores
		// worldId 2.
		assertEquals("2", last("/app/changeuserworld/").fields.get("worldid"));
		assertEquals("tom", last("/app/loginnew/").fields.get("username"));
		assertEquals(2, prefs().getInt("worldId", -1));
		// the reloaded list offers the way back to Main World only
		assertTrue(AppHost.waitFor(() -> changeButton(zones, "Main World").isShown()
				&& !changeButton(zones, "Night Market").isShown(), 10000));

		// Back sets this screen's result. Robolectric does not deliver results between activities,
		// so receiveResult hands it to main with the intent main started for a result.
		zones.findViewById(R.id.back_button).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
		// The Me page shows the new world's name once it has the result.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(main.getWindow().getDecorView()).contains("Night Market"), 5000));
	}

	@Test
	public void refusedZoneChangeKeepsTheWorldAndTheCrossToolShowsTheServerMessage() {
		Activity main = launchAs("tom", 104);
		Activity zones = openZones(main);

		// Opera House is world 3, whose change the server refuses.
		changeButton(zones, "Opera House").performClick();
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.normal_cross).performClick();
		// The refusal shows toast_change_world_max1.
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(zones.getString(R.string.toast_change_world_max1)), 10000));
		assertEquals("3", last("/app/changeuserworld/").fields.get("worldid"));
		// A refused change starts no new login and leaves worldId at 1.
		assertTrue(requests("/app/loginnew/").isEmpty());
		assertEquals(1, prefs().getInt("worldId", -1));
		// The dialog stays open after the refusal, so its other button can still be used.
		assertTrue(choose.isShowing());

		choose.findViewById(R.id.tool_to_cross_imm).performClick();
		// The item attempt ends in an alert with the server's message; alertShown checks every
		// shown dialog.
		assertTrue(AppHost.waitFor(() -> alertShown("You have no cross-world card"), 10000));
		StubServer.Request use = last("/app/useitem/");
		// The item request names item code GSCY and the target world 3.
		assertEquals("GSCY", use.fields.get("itemcode"));
		assertEquals("3", use.fields.get("worldid"));
		// A failed item use sends no message.
		assertTrue(requests("/app/message/send/").isEmpty());
	}

	// ---- helpers

	/** Starts the app for a user who logged in earlier; waits until the start has refreshed the user. */
	private Activity launchAs(String username, int userId) {
		// commit writes synchronously, so the stored name and password are there when the splash
		// screen reads them.
		prefs().edit().putString("username", username).putString("password", "secret").commit();
		Activity main = AppHost.launch(SplashScreen.class, 5000);
		// userId becomes the user's id only after the launch has logged in again with the stored
		// credentials.
		assertTrue(AppHost.waitFor(() -> prefs().getInt("userId", -1) == userId, 10000));
		// the start has loaded the first list, as a person sees it before swiping on
		assertTrue(AppHost.waitFor(() -> AppHost.hasListRows(main.getWindow().getDecorView()), 10000));
		return main;
	}

	/** Swipes the Recent tab to its Groups page and returns that page. */
	private View openGroupsPage(Activity main) {
		// Page 2 is the Groups page; false skips the scroll animation, so the page is current at
		// once.
		ViewPager pager = (ViewPager) main.findViewById(R.id.recent_viewflow);
		pager.setCurrentItem(2, false);
		KGroupPagerAdapter pages = (KGroupPagerAdapter) pager.getAdapter();
		// ViewPager builds pages lazily, so the page view may be null until it is created and
		// shown.
		assertTrue(AppHost.waitFor(() -> pages.getPageView(2) != null && pages.getPageView(2).isShown(), 5000));
		return pages.getPageView(2);
	}

	/** Me tab -> settings (More) -> test group. */
	private Activity openTestGroupView() {
		// Always demo, a user in no group.
		Activity main = launchAs("demo", 201);
		main.findViewById(R.id.tab_me).performClick();
		// Lets the tab switch finish so the settings button exists before it is clicked.
		AppHost.settle(300);
		main.findViewById(R.id.tab_me_setting).performClick();
		Activity more = startNext(MoreLayoutActivity.class);
		more.findViewById(R.id.tab_do_show_group).performClick();
		return startNext(TestGroupView.class);
	}

	/** Me tab -> change zone; waits for the zone list. */
	private Activity openZones(Activity main) {
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.change_to_another_zone).performClick();
		// peekNextStartedActivityForResult leaves the entry in place; the changeZone test takes it
		// later with getNextStartedActivityForResult to return the result.
		Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
		// main started the zone list with request code 60.
		assertEquals(60, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		// Built from the intent main fired, as in startNext.
		Activity zones = Robolectric.buildActivity(ZonesChoosingListActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(zones.getWindow().getDecorView()).contains("Opera House"), 10000));
		// The zone list's first load asks for page 1.
		assertEquals("1", last("/app/getworldlist/").fields.get("page"));
		return zones;
	}

	private View changeButton(Activity zones, String zone) {
		// Each zone row has its own change button, so the button is searched inside the row
		// showing the zone's name.
		return rowWithText(zones, zone).findViewById(R.id.change_to_another_zone);
	}

	private <T extends Activity> T startNext(Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so successive calls take started
		// activities in order.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the returned activity is shown.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The row (a direct child of a list) that shows the given text. */
	private static View rowWithText(Activity activity, String text) {
		// Searches the whole window, so rows of any list on the screen count.
		View row = rowWithText(activity.getWindow().getDecorView(), text, null);
		if (row == null)
			throw new AssertionError("no row shows " + text);
		return row;
	}

	/**
	 * Walks the view tree depth first, carrying the direct child of the nearest ListView above as
	 * row. For ListView > LinearLayout > TextView "Yue", it returns the LinearLayout. A matching
	 * TextView outside any list returns row null, so the search just goes on.
	 */
	private static View rowWithText(View v, String text, View row) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return row;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Under a ListView the child itself becomes the row; elsewhere the current row is
				// passed down unchanged.
				View found = rowWithText(g.getChildAt(i), text, g instanceof ListView ? g.getChildAt(i) : row);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void clickRow(View row) {
		// The row must be a direct child of a ListView, as rowWithText returns.
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		// performItemClick returns false when the list has no item click listener; the row's own
		// click listener is tried then.
		if (!list.performItemClick(row, position, list.getItemIdAtPosition(position)))
			row.performClick();
	}

	private static boolean alertShown(String message) {
		// Checks every dialog shown, not only the latest, and needs it still showing.
		// String.valueOf turns a null message into "null", so a dialog without a message does not
		// throw.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))
				return true;
		return false;
	}

	private void dissolveWith(View panel, String password) {
		panel.findViewById(R.id.group_dissolve).performClick();
		// The shadow's getView is the custom view given to the dialog, here its password field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The footer's page fails ("Try again later"); the next tap asks for the same page. */
	private void failedPageIsAskedAgain(ListView rows, String path, String page) {
		// First tap on the footer: the server fails that page.
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Try again later"), 10000));
		// Counted after the failure, so the wait below passes only on the retry's request.
		int asked = requests(path).size();
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		assertTrue(AppHost.waitFor(() -> requests(path).size() > asked, 10000));
		// The retry asks for the same page that failed, not the one after it.
		assertEquals(page, lastField(path, "page"));
	}

	private SharedPreferences prefs() {
		// "loginUser" holds the stored login and the userId, kGroupId and worldId that tests read.
		return app.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
	}

	private List<StubServer.Request> requests(String path) {
		// Only requests logged since this test began.
		return StubServer.requests(path, logStart);
	}

	private StubServer.Request last(String path) {
		List<StubServer.Request> found = requests(path);
		if (found.isEmpty())
			throw new AssertionError("no request to " + path);
		// The latest matching request.
		return found.get(found.size() - 1);
	}

	private String lastField(String path, String field) {
		List<StubServer.Request> found = requests(path);
		// Null when nothing matched, so waitFor lambdas can poll before the first request arrives.
		return found.isEmpty() ? null : found.get(found.size() - 1).fields.get(field);
	}
}
