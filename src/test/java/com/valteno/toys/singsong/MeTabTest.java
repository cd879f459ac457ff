/*
 * Tests the Me tab and the app's start under Robolectric against a StubServer: logging in and out,
 * the saved-account switcher, registration with an avatar upload, password reset, check-in, the
 * photo strip, the background requests at start, the stored-login checks and push. Each test
 * launches SplashScreen through openMeTab, which waits for the start-up requests before opening
 * the tab, then acts on the views of main. Checks read toasts, dialogs, shared preferences and the
 * fields of the requests StubServer logged. setUp clears StubServer.LOG, so StubServer.last and
 * count see only this test. Activities the app starts are built by hand from their intents
 * (openNext), and their results are handed back to main with receiveResult.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.push.PushSettings;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.DesCipher2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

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
 * The Me tab (log in and out, switch account, register, reset password, check in, the
 * photo strip), the background checks at start and push.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class MeTabTest {
	/**
	 * One day in milliseconds, 86,400,000. The long keeps larger multiples safe: 25 * DAY is
	 * 2,160,000,000, past the int maximum.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private StubServer server;
	private Application app;
	/**
	 * Replaced by each openMeTab, so helpers always act on the latest launch.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// Cleared for each test, so StubServer.last and count never see an earlier test's
		// requests.
		StubServer.LOG.clear();
	}

	@After
	public void tearDown() {
		server.stop();
		// Set only by noticeIsShownOnceAtStart; cleared so later tests do not keep its copied
		// data.
		System.clearProperty("server.data");
	}

	// ---- jobs ----

	@Test
	public void logInShowsTheUserAndKeepsTheAccount() {
		openMeTab();
		typeLogin("demo", "secret");
		assertTrue(AppHost.waitFor(() -> shown().contains("Demo User"), 10000));
		// The welcome toast uses the user's nickname.
		assertEquals("Welcome back, Demo User", ShadowToast.getTextOfLatestToast());
		// The login form's header is hidden once logged in.
		assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
		assertEquals("demo", text(R.id.profile_author_username));
		assertEquals("1", text(R.id.level));
		assertEquals("2", text(R.id.following_count));
		assertEquals("Main World", text(R.id.profile_my_zone));
		// The pixel at (32, 32) of the avatar file in the stub data, to compare with what is
		// shown.
		int avatarColor = BitmapFactory.decodeFile("stubs/server-data/images/avatar201.png").getPixel(32, 32);
		ImageView avatar = (ImageView) main.findViewById(R.id.profile_icon);
		// The avatar loads asynchronously, so the wait polls until the bitmap shown has that
		// pixel.
		assertTrue(AppHost.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(32, 32) == avatarColor, 5000));
		// Not paid: no member badge, the "become a member" button instead.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.vip_user_pay).getVisibility());
		assertTrue(main.findViewById(R.id.buy_vip).isShown());

		StubServer.Request login = StubServer.last("/app/loginnew/");
		assertEquals("demo", login.fields.get("username"));
		// The password goes out encrypted with DesCipher2, so the expected value is the same plain
		// text encrypted.
		assertEquals(DesCipher2.encrypt("secret"), login.fields.get("password"));
		assertEquals(201, prefs("loginUser").getInt("userId", -1));
		// A successful login saves the account in the switcher's first slot, u1.
		assertEquals("demo", prefs("USER_SWITCH").getString("u1", null));
	}

	@Test
	public void logOutAfterAReopenShowsTheLoginFormAndForgetsTheAccount() {
		openMeTab();
		logIn("demo");
		// Back closes the main screen; the launcher opens the app again in the same process.
		main.finish();
		openMeTab();
		main.findViewById(R.id.logout).performClick();
		// The logout dialog must belong to the relaunched main screen, not the finished one.
		assertSame(main, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
		// Confirms the logout.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppHost.settle(200);

		assertEquals(main.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		assertTrue(main.findViewById(R.id.header).isShown());
		assertEquals(-1, prefs("loginUser").getInt("userId", -1));
		assertNull(prefs("USER_SWITCH").getString("u1", null));
		// Logging out also releases the push binding.
		assertFalse(PushSettings.isBound(app));
	}

	@Test
	public void switchAccountAddsAnAccountThenLogsInASavedOne() {
		openMeTab();
		logIn("demo");

		// Only one account saved: "log in as someone else" leads to the login form.
		Activity switcher = openSwitchAccount();
		// With one account saved, only the first button shows.
		assertEquals("demo", ((Button) switcher.findViewById(R.id.user1)).getText().toString());
		assertEquals(View.GONE, switcher.findViewById(R.id.user2).getVisibility());
		switcher.findViewById(R.id.login_with_another_user).performClick();
		// The switcher returns its result to main, which then asks to confirm; the positive button
		// leaves the login form shown.
		returnResult(switcher);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppHost.settle(200);
		assertTrue(main.findViewById(R.id.header).isShown());
		// singer logs in and takes the second slot.
		logIn("singer");
		assertTrue(shown().contains("Singer Sam"));

		// Two accounts saved: picking the first logs in with its stored password.
		switcher = openSwitchAccount();
		// Second slot holds singer, the account added last.
		assertEquals("singer", ((Button) switcher.findViewById(R.id.user2)).getText().toString());
		switcher.findViewById(R.id.user1).performClick();
		// Picking demo needs no typing: the login uses the password saved for that account.
		returnResult(switcher);
		assertTrue(AppHost.waitFor(() -> shown().contains("Demo User"), 10000));
		StubServer.Request login = StubServer.last("/app/loginnew/");
		assertEquals("demo", login.fields.get("username"));
		// The saved password is sent encrypted, as at a typed login.
		assertEquals(DesCipher2.encrypt("secret"), login.fields.get("password"));
	}

	@Test
	public void registerLogsInThenSetsAnAvatar() throws Exception {
		openMeTab();
		main.findViewById(R.id.toReg).performClick();
		// Kept to hand the result back to main at the end.
		Intent toReg = shadowOf(app).getNextStartedActivity();
		Activity reg = Robolectric.buildActivity(RegActivity.class, toReg).setup().get();
		// The male button must be sent as sex "1".
		fillRegForm(reg, "newbie", "abcde", R.id.radioBtnMale);
		reg.findViewById(R.id.confrim_button).performClick();
		// Step 2 shows only after the registration and the login that follows it have been
		// answered.
		assertTrue(AppHost.waitFor(() -> reg.findViewById(R.id.reg_layout_step2).isShown(), 10000));
		assertFalse(reg.findViewById(R.id.reg_layout_main).isShown());
		StubServer.Request register = StubServer.last("/app/register/");
		assertEquals("newbie", register.fields.get("username"));
		assertEquals("1", register.fields.get("sex"));
		// Registering logs in at once, with the encrypted password.
		assertEquals(DesCipher2.encrypt("abcde"), StubServer.last("/app/loginnew/").fields.get("password"));
		// newbie's id is 203.
		assertEquals(203, prefs("loginUser").getInt("userId", -1));

		// Then an avatar from the album, cropped, uploaded and shown.
		reg.findViewById(R.id.tab_set_avatar).performClick();
		// Item 1 of the avatar menu is taken as the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
		// The album returns a content URI as the picked image.
		shadowOf(reg).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		// The app then starts the crop screen of the simplecropimage library.
		Intent crop = shadowOf(reg).getNextStartedActivityForResult().intent;
		assertEquals("eu.janmuller.android.simplecropimage.CropImage", crop.getComponent().getClassName());
		Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// A 64x64 picture of one colour; its blue byte is 0xCC.
		cropped.eraseColor(0xFF3366CC);
		// The crop result carries the bitmap in the "data" extra.
		shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Upload, callback and saving the URL happen in turn, hence the long wait.
		assertTrue(AppHost.waitFor(() -> prefs("loginUser").getString("avatar", "").endsWith("avatar-upload.png"), 30000));
		assertNotNull(StubServer.last("/storage/singsong-avatars/"));
		// The callback carries the storage path; the stored avatar URL is the server URL plus that
		// path without its leading slash.
		assertEquals("/avatars/stub/avatar-upload.png", StubServer.last("/app/avataruploadupyuncallback/").fields.get("newsavepath"));
		assertEquals(server.url() + "avatars/stub/avatar-upload.png", prefs("loginUser").getString("avatar", ""));
		// The cropped picture is shown.
		Bitmap shownAvatar = ((BitmapDrawable) ((ImageView) reg.findViewById(R.id.profile_icon)).getDrawable()).getBitmap();
		assertEquals(64, shownAvatar.getWidth());
		// & 0xFF keeps the blue byte; the delta of 8 allows for small changes when the picture is
		// encoded and shown again.
		assertEquals(0xCC, shownAvatar.getPixel(32, 32) & 0xFF, 8);
		// Once an avatar is set, the skip button reads as finishing the registration.
		assertEquals(reg.getString(R.string.reg_complete), ((Button) reg.findViewById(R.id.skip)).getText().toString());

		// Done: back on the Me tab, logged in.
		reg.findViewById(R.id.skip).performClick();
		assertTrue(reg.isFinishing());
		// Robolectric does not pass results between activities, so main receives the
		// registration's result by hand.
		shadowOf(main).receiveResult(toReg, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertTrue(AppHost.waitFor(() -> shown().contains("New Singer"), 5000));
	}

	@Test
	public void resetPasswordSendsTheNewPasswordAndCloses() {
		openMeTab();
		main.findViewById(R.id.btnFindPwd).performClick();
		// The reset screen is whichever activity the button started.
		Activity reset = openNext();
		setText(reset, R.id.etLoginName, "demo");
		setText(reset, R.id.etPassword, "fresh1");
		reset.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(reset::isFinishing, 10000));
		assertEquals(reset.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());
		StubServer.Request r = StubServer.last("/app/resetuserpwd/");
		assertEquals("demo", r.fields.get("loginname"));
		// The new password is sent as typed, without the DesCipher2 step used at login.
		assertEquals("fresh1", r.fields.get("password"));
		// A device id goes with the reset.
		assertNotNull(r.fields.get("deviceid"));
	}

	@Test
	public void checkInCountsTheDayAndTheRulesPageOpens() {
		openMeTab();
		logIn("newbie");
		// newbie has no check-in count shown before checking in.
		assertFalse(main.findViewById(R.id.check_in_times).isShown());
		main.findViewById(R.id.user_check_in).performClick();
		// The check-in opens a dialog whose confirm button sends it.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.check_in_times).isShown(), 10000));
		// After the check-in the day count shows 3 and the button text becomes text_checked.
		assertEquals("3", text(R.id.text_check_in_time));
		assertEquals(main.getString(R.string.text_checked), text(R.id.text_check_in));
		// The latest dialog now shows the points won.
		assertEquals("+5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.checkin_score))
				.getText().toString());
		// The count is stored as checkInDays.
		assertEquals(3, prefs("loginUser").getInt("checkInDays", 0));
		assertNotNull(StubServer.last("/app/usercheckin/"));
		// logged in again with no check-in today, the button takes one again
		main.findViewById(R.id.logout).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		AppHost.settle(200);
		logIn("newbie");
		assertTrue(main.findViewById(R.id.user_check_in).isEnabled());

		main.findViewById(R.id.account_status_text).performClick();
		Intent rules = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewReader.class.getName(), rules.getComponent().getClassName());
		// The rules page URL is built from the server URL.
		assertEquals(server.url() + "media/web/k_rule.html", rules.getStringExtra("url"));
	}

	@Test
	public void photoStripListsThePhotosAndOpensThem() {
		openMeTab();
		logIn("demo");
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		assertTrue(AppHost.waitFor(() -> gallery.getAdapter() != null, 10000));
		// Two photos plus a "+" entry at the end, at index 2.
		assertEquals(3, gallery.getAdapter().getCount()); // two photos and "+"
		assertEquals("201", StubServer.last("/app/getphotolist/").fields.get("userid"));

		// No view is passed; the gallery's listener works from the position.
		gallery.performItemClick(null, 0, 0);
		Intent photo = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotoItemView.class.getName(), photo.getComponent().getClassName());
		// Position 0 opens the first photo by its URL.
		assertEquals(server.url() + "images/photo1.png", photo.getStringExtra("url"));

		// The "+" entry opens all of the user's photos, with id and nickname as extras.
		gallery.performItemClick(null, 2, 2);
		Intent all = shadowOf(app).getNextStartedActivity();
		assertEquals(UserPhotosActivity.class.getName(), all.getComponent().getClassName());
		assertEquals(201, all.getIntExtra("userId", -1));
		assertEquals("Demo User", all.getStringExtra("nickName"));
	}

	@Test
	public void startRunsTheBackgroundChecks() {
		openMeTab();
		// Not logged in: the session check sends userid "0" and the user refresh username "-1".
		assertEquals("0", StubServer.last("/app/getusersession/").fields.get("userid"));
		assertEquals("-1", StubServer.last("/app/getlogonuserinfo/").fields.get("username"));
		// The notice check is a GET, not a form post.
		assertEquals("GET", StubServer.last("/app/checknotice").method);
		StubServer.Request report = StubServer.last("/app/device/report/");
		// The device report sends the same id as deviceid and udid.
		assertEquals(report.fields.get("deviceid"), report.fields.get("udid"));
		// The start fetches the config, stores it and marks it as changed.
		assertTrue(prefs("mrqconfig_pref").getString("mrqConfig", "").contains("Mini game"));
		assertTrue(prefs("mrqconfig_pref").getBoolean("mrqConfigChanged", false));
		// "OK": no notice to show; not logged in: nothing to say about the session.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushIsBoundAtLoginAndAMessageShowsANotification() {
		openMeTab();
		logIn("demo");
		// Logging in sends the push binding to the server.
		assertNotNull(StubServer.last("/app/savebaidupushid/"));
		assertTrue(AppHost.waitFor(() -> PushSettings.isBound(app), 5000));
		// The push binding stores a channel id that must not be empty.
		String channel = prefs("baidu").getString("channel_id", "");
		assertFalse(channel.isEmpty());
		// The next start sends the binding the push service gave.
		StubServer.LOG.clear();
		openMeTab();
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/savebaidupushid/") != null, 10000));
		// The next start sends the stored channel and user ids from the push preferences.
		assertEquals(channel, StubServer.last("/app/savebaidupushid/").fields.get("baiduchannelid"));
		assertEquals(prefs("baidu").getString("user_id", ""), StubServer.last("/app/savebaidupushid/").fields.get("baiduuserid"));

		// A push message in the push service's format; custom_content is itself a JSON string,
		// hence the doubled escapes.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", "{\"title\":\"New message\",\"description\":\"Tom wrote to you\","
						+ "\"custom_content\":\"{\\\"push_from\\\":\\\"sendmessage\\\"}\"}"));
		AppHost.settle(200);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The message must show a notification with id 101.
		Notification n = shadowOf(nm).getNotification(101);
		assertNotNull(n);
		// Tapping the notification opens the main activity with push_from taken from
		// custom_content.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SingSongMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("sendmessage", open.getStringExtra("push_from"));
	}

	// ---- rules and error paths ----

	@Test
	public void emptyAndRefusedLoginsAreNotKept() {
		openMeTab();
		// Log in on the untouched form: no field has focus.
		main.findViewById(R.id.toLogin).performClick();
		assertEquals(main.getString(R.string.user_name_can_not_be_null), ShadowToast.getTextOfLatestToast());
		// A name with an empty password gets the password complaint.
		typeLogin("demo", "");
		assertEquals(main.getString(R.string.password_can_not_be_null), ShadowToast.getTextOfLatestToast());
		AppHost.settle(200);
		// Neither empty case may reach the server.
		assertNull(StubServer.last("/app/loginnew/"));

		typeLogin("nobody", "secret");
		// Waits for both the request and the server's refusal toast.
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/loginnew/") != null
				&& "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(main.findViewById(R.id.header).isShown());
		// A refused login stores neither a user id nor a switcher account.
		assertEquals(-1, prefs("loginUser").getInt("userId", -1));
		assertNull(prefs("USER_SWITCH").getString("u1", null));

		// An "OK" whose user lacks the required fields is a failed login too.
		typeLogin("broken", "secret");
		assertTrue(AppHost.waitFor(() -> "broken".equals(StubServer.last("/app/loginnew/").fields.get("username"))
				&& main.getString(R.string.login_fail_desc).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// That login is not saved to the switcher either.
		assertNull(prefs("USER_SWITCH").getString("u1", null));
	}

	@Test
	public void twoAccountsAreKeptTheLatestReplacingTheOldest() {
		// Two accounts already saved, demo in slot 1 and singer in slot 2, with placeholder
		// passwords.
		prefs("USER_SWITCH").edit().putString("u1", "demo").putString("p1", "pd").putString("u2", "singer")
				.putString("p2", "ps").commit();
		openMeTab();
		logIn("newbie");
		// The new login drops the oldest: {demo, singer} plus newbie gives {singer, newbie}.
		assertSwitchAccounts("singer", "newbie");
		// The new account's password is saved encrypted.
		assertEquals(DesCipher2.encrypt("secret"), prefs("USER_SWITCH").getString("p2", null));

		// Logging out forgets the account; the next one takes the free place.
		main.findViewById(R.id.logout).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Logging out removes newbie, leaving slot 2 empty.
		assertSwitchAccounts("singer", null);
		logIn("demo");
		// demo now takes the free second slot rather than pushing singer out.
		assertSwitchAccounts("singer", "demo");
	}

	@Test
	public void registerFormIsCheckedBeforeSending() {
		openMeTab();
		main.findViewById(R.id.toReg).performClick();
		Activity reg = openNext();
		// Each case breaks one rule, in the order the form checks them: empty name, the
		// four-letter "abcd", a name the form itself rejects as taken, empty password, the
		// four-letter password "abcd", no sex chosen. Five letters pass both length checks.
		String[][] cases = { { "", "abcde", "user_name_can_not_be_null" }, { "abcd", "abcde", "user_name_too_short" },
				{ "superadmin", "abcde", "user_name_already_exists" }, { "singer2", "", "password_can_not_be_null" },
				{ "singer2", "abcd", "password_too_short" }, { "singer2", "abcde", "sex_can_not_be_null" } };
		for (String[] c : cases) {
			fillRegForm(reg, c[0], c[1], -1);
			submitReg(reg);
			// c[2] is the failure message, so a failed assertion names its case.
			assertEquals(c[2], stringNamed(c[2]), ShadowToast.getTextOfLatestToast());
		}
		fillRegForm(reg, "singer2", "abcde", R.id.radioBtnFemale);
		// A three-letter nickname is refused.
		setText(reg, R.id.nick_name, "Sam");
		submitReg(reg);
		assertEquals(stringNamed("nick_name_too_short"), ShadowToast.getTextOfLatestToast());
		AppHost.settle(200);
		// None of these cases sent a registration.
		assertNull(StubServer.last("/app/register/"));

		// The server refuses the name: the form stays, nobody is logged in.
		fillRegForm(reg, "taken", "abcde", R.id.radioBtnFemale);
		// An empty nickname passes the form check.
		setText(reg, R.id.nick_name, "");
		submitReg(reg);
		// The server refuses "taken", and the form shows the same message as for a name it refuses
		// itself.
		assertTrue(AppHost.waitFor(() -> StubServer.last("/app/register/") != null
				&& stringNamed("user_name_already_exists").equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The female button is sent as sex "0".
		assertEquals("0", StubServer.last("/app/register/").fields.get("sex"));
		assertTrue(reg.findViewById(R.id.reg_layout_main).isShown());
		// A refused registration logs nobody in.
		assertNull(StubServer.last("/app/loginnew/"));
	}

	@Test
	public void resetPasswordChecksTheFormAndTheServerAnswer() {
		openMeTab();
		main.findViewById(R.id.btnFindPwd).performClick();
		Activity reset = openNext();
		// An empty form first complains about the login name.
		reset.findViewById(R.id.btn_save).performClick();
		assertEquals(stringNamed("toast_loginname_cannot_be_null"), ShadowToast.getTextOfLatestToast());
		setText(reset, R.id.etLoginName, "demo");
		reset.findViewById(R.id.btn_save).performClick();
		// With a name but no new password, the password complaint follows.
		assertEquals(stringNamed("new_pwd_not_null"), ShadowToast.getTextOfLatestToast());
		AppHost.settle(200);
		assertNull(StubServer.last("/app/resetuserpwd/"));

		// Another answer: failed, the screen stays.
		setText(reset, R.id.etLoginName, "locked");
		setText(reset, R.id.etPassword, "fresh1");
		reset.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(() -> stringNamed("password_reset_failed").equals(ShadowToast.getTextOfLatestToast()),
				10000));
		assertFalse(reset.isFinishing());

		// "ERROR1": no such login name, the screen closes.
		setText(reset, R.id.etLoginName, "nobody");
		// Same new password, a login name the server does not know.
		reset.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(reset::isFinishing, 10000));
		assertEquals(stringNamed("login_name_not_exist"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startChecksTheStoredLogin() {
		long now = System.currentTimeMillis();
		// Session timed out on the server: logged out, with a word to the user.
		storeLogin(209, "lost", now);
		openMeTab();
		// The start logs out and shows sessionOutOfDate.
		assertTrue(AppHost.waitFor(() -> stringNamed("sessionOutOfDate").equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(-1, prefs("loginUser").getInt("userId", -1));
		assertTrue(main.findViewById(R.id.header).isShown());

		// Last login 16 days ago: logged in again with the stored password.
		ShadowToast.reset();
		// Last login 16 * DAY = 1,382,400,000 ms before now.
		storeLogin(201, "demo", now - 16 * DAY);
		openMeTab();
		StubServer.Request relogin = StubServer.last("/app/loginnew/");
		assertEquals("demo", relogin.fields.get("username"));
		// The stored password is sent as stored, without encrypting it again.
		assertEquals("stored-pwd", relogin.fields.get("password"));
		// A successful relogin sets last_login_time to the current time or later.
		assertTrue(prefs("loginUser").getLong("last_login_time", 0) >= now);
		assertEquals(201, prefs("loginUser").getInt("userId", -1));
		// A successful relogin shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());

		// The relogin is refused: logged out, with a word to the user.
		storeLogin(205, "nobody", now - 16 * DAY);
		openMeTab();
		assertTrue(AppHost.waitFor(() -> stringNamed("sessionOutOfDate").equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(-1, prefs("loginUser").getInt("userId", -1));
	}

	@Test
	public void noticeIsShownOnceAtStart() throws Exception {
		// A copy of the stub data with checknotice replaced, so this test alone serves a notice.
		Path data = Files.createTempDirectory("stub-data");
		copyTree(Paths.get("stubs/server-data"), data);
		Files.write(data.resolve("app/checknotice.json"),
				"{\"notice\":\"Singing contest on Sunday\",\"url\":\"\",\"deadline\":4102444800,\"openInBrowser\":\"0\"}"
						.getBytes("UTF-8"));
		// Restarted after setting the property so the new server serves the copy.
		server.stop();
		System.setProperty("server.data", data.toString());
		server = AppHost.startServer();

		openMeTab();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(notice);
		assertEquals("Singing contest on Sunday", shadowOf(notice).getMessage().toString());
		// The notice's deadline is stored as given.
		assertEquals(4102444800L, prefs("notice").getLong("deadline", 0));

		// Same notice at the next start: not shown again.
		notice.dismiss();
		openMeTab();
		// The same dialog object is still the latest, so no new notice was shown.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	// ---- helpers ----

	/** Launches the app, lets the start checks finish, and opens the Me tab. */
	private void openMeTab() {
		// Counts taken before the launch, so the waits need requests from this launch; this
		// matters when a test launches twice.
		int before = count("/app/getmrqconfig/"), refreshes = count("/app/getlogonuserinfo/");
		main = AppHost.launch(SplashScreen.class, 5000);
		// The login check ends by refreshing the user, or by the timed-out toast.
		assertTrue(AppHost.waitFor(() -> count("/app/getmrqconfig/") > before && count("/app/device/report/") > before
				&& (count("/app/getlogonuserinfo/") > refreshes || ShadowToast.getTextOfLatestToast() != null), 10000));
		AppHost.settle(200);
		// The settles let the start and the tab switch finish before the caller acts.
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(200);
	}

	private void typeLogin(String user, String pwd) {
		((EditText) main.findViewById(R.id.username)).setText(user);
		((EditText) main.findViewById(R.id.password)).setText(pwd);
		main.findViewById(R.id.toLogin).performClick();
	}

	private void logIn(String user) {
		typeLogin(user, "secret");
		// Logged in means the username is stored and the logged-in view is shown.
		assertTrue(AppHost.waitFor(() -> user.equals(prefs("loginUser").getString("username", null))
				&& main.findViewById(R.id.afterLogin).isShown(), 10000));
		AppHost.settle(200);
	}

	private void storeLogin(int userId, String username, long lastLogin) {
		// All four values are written at once with commit, so the next start reads them.
		prefs("loginUser").edit().putInt("userId", userId).putString("username", username)
				.putString("password", "stored-pwd").putLong("last_login_time", lastLogin).commit();
	}

	private Activity openSwitchAccount() {
		main.findViewById(R.id.switch_account).performClick();
		return openNext();
	}

	/** Builds the activity the app last started, as Android would. */
	private Activity openNext() {
		Intent next = shadowOf(app).getNextStartedActivity();
		try {
			// Any activity class is accepted; the caller checks which one it got.
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
					next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Hands a finished activity's result back to the main screen. */
	private void returnResult(Activity finished) {
		assertTrue(finished.isFinishing());
		// Hands the finished activity's result to main, using an intent for the finished
		// activity's class.
		shadowOf(main).receiveResult(new Intent(main, finished.getClass()), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		// Lets main act on the result before the caller goes on.
		AppHost.settle(100);
	}

	private void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		AppHost.settle(100);
	}

	private void fillRegForm(Activity reg, String user, String pwd, int sex) {
		setText(reg, R.id.username, user);
		setText(reg, R.id.password, pwd);
		RadioGroup group = (RadioGroup) reg.findViewById(R.id.radioGPSex);
		// -1 leaves no sex chosen.
		if (sex == -1)
			group.clearCheck();
		else
			group.check(sex);
	}

	/** Taps "sign up", past the one-tap-a-second guard. */
	private void submitReg(Activity reg) {
		try {
			// Sets the static lastClickTime to 0, so this tap counts however soon it follows the
			// last; the cases above are tapped within a second of each other.
			Field f = ClickThrottle.class.getDeclaredField("lastClickTime");
			f.setAccessible(true);
			f.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		reg.findViewById(R.id.confrim_button).performClick();
	}

	private void assertSwitchAccounts(String u1, String u2) {
		assertEquals(u1, prefs("USER_SWITCH").getString("u1", null));
		assertEquals(u2, prefs("USER_SWITCH").getString("u2", null));
	}

	private static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String stringNamed(String name) {
		// Looks up a string resource by its name, so test tables can hold names instead of ids.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	private List<String> shown() {
		return AppHost.shownTexts(main.getWindow().getDecorView());
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static int count(String path) {
		// From 0, since LOG is cleared in setUp.
		return StubServer.requests(path, 0).size();
	}

	private static void copyTree(Path from, Path to) throws IOException {
		// Files.walk visits a directory before its contents, so each directory is created before
		// files are copied into it.
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				// relativize gives the path below from, which is resolved under to through its
				// string form.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target);
			}
		}
	}
}
