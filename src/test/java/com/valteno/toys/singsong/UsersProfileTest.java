/*
 * Robolectric tests drive the app's profile, settings, photo album, follow lists and history
 * screens against a local stub HTTP server. setUp starts the server, launches the splash screen
 * and records where the server's request log ends, so request helpers see only this test's
 * traffic. Each test taps a view, takes the started intent with next(), builds the target activity
 * from that intent, and waits with AppHost.waitFor for toasts, request counts or views, because
 * server answers arrive asynchronously. Editor results are handed back to the calling screen with
 * receiveResult, the way the system would return them.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowToast;

/** User profile, settings and their editors, photos, followers/following, histories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class UsersProfileTest {
	/**
	 * Reassigned in the test that restarts the server, so tearDown always stops the instance that
	 * is currently running.
	 */
	private StubServer server;
	private Application app;
	private Activity main;
	/**
	 * StubServer.LOG is static and outlives each test, so every request helper passes this start
	 * index to ignore earlier entries.
	 */
	private int logStart;

	@Before
	public void setUp() throws Exception {
		// Started before the launch so that requests made during startup have a server to answer
		// them.
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		main = AppHost.launch(SplashScreen.class, 5000);
		// Taken after the launch, so requests made during startup are not counted by count() or
		// last().
		logStart = StubServer.LOG.size();
	}

	@After
	public void tearDown() {
		// Also stops a server started inside a test, because that test stores the new instance in
		// the same field.
		server.stop();
	}

	// ---- 1. profile ----

	@Test
	public void profileFromAFollowingRowAvatarShowsTheUserAndAlbum() {
		UserProfileActivity profile = openLinaProfile();
		// Both loads carry the viewed user's id, not the logged-in user's id 201.
		assertEquals("101", last("/app/getuserinfobyuserid/").fields.get("userid"));
		assertEquals("101", last("/app/getphotolist/").fields.get("userid"));
		assertEquals("Choir Lina", text(profile, R.id.profile_remarkname));
		assertEquals("Beijing", text(profile, R.id.profile_city));
		assertEquals("I sing folk songs", text(profile, R.id.profile_intro));
		assertEquals("23", text(profile, R.id.profile_age));
		assertEquals("(@lina)", text(profile, R.id.profile_author_username));
		assertEquals("3", text(profile, R.id.followerCount));
		// The title shows the photo count in parentheses, and it matches the gallery adapter's
		// count on the next line.
		assertEquals("(1)", text(profile, R.id.album_title_in_user_profile_num));
		assertEquals(1, profile.gallery.getAdapter().getCount());
	}

	@Test
	public void profileLinksOpenMessageSongsFollowersAlbumPhotoAndBigAvatar() {
		UserProfileActivity profile = openLinaProfile();

		// The chat intent carries the viewed user's id, nickname, sex and avatar URL, taken from
		// the loaded profile.
		profile.findViewById(R.id.message_area).performClick();
		Intent chat = next(SingleThreadMessageViewActivity.class);
		assertEquals(101, chat.getIntExtra("userId", -1));
		assertEquals("Lina", chat.getStringExtra("nickName"));
		assertEquals(0, chat.getIntExtra("userSex", -1));
		assertTrue(chat.getStringExtra("userIcon").endsWith("images/avatar101.png"));

		profile.findViewById(R.id.myJokesBtn).performClick();
		assertEquals(101, next(UserJokeListActivity.class).getIntExtra("userId", -1));
		profile.findViewById(R.id.myFollowerBtn).performClick();
		// The followers and following buttons open the same list activity, told apart only by the
		// fromWhere extra; only the following intent is checked for the userId.
		assertEquals(2, next(MyFollowerListActivity.class).getIntExtra("fromWhere", -1));
		profile.findViewById(R.id.myFollowingBtn).performClick();
		Intent following = next(MyFollowerListActivity.class);
		assertEquals(1, following.getIntExtra("fromWhere", -1));
		assertEquals(101, following.getIntExtra("userId", -1));
		profile.findViewById(R.id.myAlbumBtn).performClick();
		assertEquals(101, next(UserPhotosActivity.class).getIntExtra("userId", -1));
		// A null view is enough here; position 0 is the first gallery entry, whose url is the one
		// checked below.
		profile.gallery.performItemClick(null, 0, 0);
		assertTrue(next(PhotoItemView.class).getStringExtra("url").endsWith("images/photo2.png"));

		// Tapping the avatar shows a dialog with a large copy of it instead of starting an
		// activity.
		profile.findViewById(R.id.profile_icon).performClick();
		AlertDialog big = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(big.isShowing());
		assertNotNull(((ImageView) big.findViewById(R.id.big_avatar_holder)).getDrawable());
	}

	@Test
	public void profileFollowSendsTheRequestAndShowsTheServersAnswer() {
		UserProfileActivity profile = openLinaProfile();
		profile.findViewById(R.id.follow_area).performClick();
		// The toast is awaited because the follow request is answered asynchronously; the request
		// below must hold the viewed user's id.
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_success), 5000));
		assertEquals("101", last("/app/follow/add/").fields.get("followtoid"));

		// the server refuses Mark ("-2": target error)
		UserProfileActivity mark = profile(102);
		mark.findViewById(R.id.follow_area).performClick();
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_target_error), 5000));

		// following oneself is refused before any request
		int sent = count("/app/follow/add/");
		// Id 201 is the logged-in user, so this is the user's own profile.
		UserProfileActivity me = profile(201);
		me.findViewById(R.id.follow_area).performClick();
		// Read at once without waiting, since the refusal toast is shown before any request could
		// be sent.
		assertEquals(app.getString(R.string.toast_follow_can_not_add_self), toast());
		// Gives any stray request time to arrive before the count is compared.
		AppHost.settle(300);
		assertEquals(sent, count("/app/follow/add/"));
	}

	@Test
	public void profileShowsVipBanAndEmptyAlbumAndRefusesAnUnknownUser() {
		login();
		UserProfileActivity mark = profile(102);
		assertEquals(View.VISIBLE, mark.findViewById(R.id.vip_user).getVisibility());
		assertEquals("VIP until 2026-12-31", text(mark, R.id.profile_vip_info_text));
		// The username line is hidden for this user.
		assertEquals(View.GONE, mark.findViewById(R.id.profile_author_username).getVisibility());
		TextView status = (TextView) mark.findViewById(R.id.account_status_text);
		assertEquals(app.getString(R.string.account_status_be_forbiden_speek), status.getText().toString());
		assertEquals(Color.RED, status.getCurrentTextColor());
		// The city shows the placeholder string rather than a server value.
		assertEquals(app.getString(R.string.content_not_input), text(mark, R.id.profile_city));
		assertEquals("(0)", text(mark, R.id.album_title_in_user_profile_num));

		// Built directly rather than through shown(), since that helper waits for a new photo-list
		// request and a gallery adapter, which this test does not rely on for an unknown id.
		Activity unknown = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(main, UserProfileActivity.class).putExtra("userId", 999)).setup().get();
		// Both the null check and isShowing are polled because the dialog appears only after the
		// server's answer.
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_user_not_in_a_same_world_title),
				shadowOf(dialog).getTitle().toString());
		// Confirming the dialog finishes the profile screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(unknown::isFinishing, 2000));
	}

	@Test
	public void aPhotoWithoutAUrlIsNoAlbumAndARefusedReloadIsNoProfile() throws Exception {
		login();
		UserProfileActivity admin = profile(688); // the second photo has no url
		assertEquals("(0)", text(admin, R.id.album_title_in_user_profile_num));
		// The adapter count agrees with the title: a photo without a url is not shown.
		assertEquals(0, admin.gallery.getAdapter().getCount());

		// Reloaded after an edit, the profile is refused and the photo list answers "0".
		File data = Files.createTempDirectory("stub-data").toFile();
		new File(data, "app").mkdir();
		// The reload gets a profile answer with code -1 and a bare "0" for the photo list.
		Files.write(new File(data, "app/getuserinfobyuserid.json").toPath(), "{\"code\": -1}".getBytes());
		Files.write(new File(data, "app/getphotolist.json").toPath(), "0".getBytes());
		// The server is restarted so it serves the new files; the property is set only around this
		// start so that no later start sees it.
		server.stop();
		System.setProperty("server.data", data.getPath());
		server = AppHost.startServer();
		System.clearProperty("server.data");
		// Called directly to stand for an editor returning RESULT_OK, which makes the profile load
		// itself again.
		admin.onActivityResult(10, Activity.RESULT_OK, null);
		String refused = app.getString(R.string.dialog_user_not_in_a_same_world_title);
		// Matching the title keeps an earlier, unrelated dialog from satisfying the wait.
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 5000));
	}

	@Test
	public void remarkNameIsSavedAndTheProfileReloads() {
		UserProfileActivity profile = openLinaProfile();
		profile.findViewById(R.id.profile_remarkname_edit).performClick();
		// The remark editor reuses SetNicknameActivity and is pre-filled with the current remark
		// name.
		Intent intent = next(SetNicknameActivity.class);
		SetNicknameActivity editor = Robolectric.buildActivity(SetNicknameActivity.class, intent).setup().get();
		EditText input = (EditText) editor.findViewById(R.id.nick_name);
		assertEquals("Choir Lina", input.getText().toString());
		input.setText("Lina C.");
		editor.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Remark name saved"), 5000));
		StubServer.Request saved = last("/app/saveuserremarkname/");
		assertEquals("101", saved.fields.get("userid"));
		assertEquals("Lina C.", saved.fields.get("remark"));

		// Back finishes the editor; its result code and intent are then fed to the profile as the
		// system would deliver them.
		editor.findViewById(R.id.back_button).performClick();
		assertTrue(editor.isFinishing());
		shadowOf(profile).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Two loads: the first from shown(), the second caused by the returned result.
		assertTrue(AppHost.waitFor(() -> count("/app/getuserinfobyuserid/") == 2, 5000));
	}

	// ---- 2. settings ----

	@Test
	public void settingsEditNicknameCityIntroAndAge() {
		UserSettingActivity settings = openSettings();
		// Parallel arrays indexed by i: the tab to tap, the editor field to type in (the nick_name
		// field serves nickname, city and age), the label that shows the value, the request and
		// preference key, and the value.
		int[] tabs = { R.id.tab_nickname, R.id.tab_city, R.id.tab_intro, R.id.tab_set_age };
		int[] inputs = { R.id.nick_name, R.id.nick_name, R.id.user_intro, R.id.nick_name };
		int[] shown = { R.id.nickname, R.id.city, R.id.intro, R.id.age };
		String[] fields = { "nickname", "city", "intro", "age" };
		String[] values = { "Demo Singer", "Hangzhou", "Loves karaoke", "26" };
		for (int i = 0; i < tabs.length; i++) {
			settings.findViewById(tabs[i]).performClick();
			Intent intent = next(SetNicknameActivity.class);
			SetNicknameActivity editor = Robolectric.buildActivity(SetNicknameActivity.class, intent).setup().get();
			((EditText) editor.findViewById(inputs[i])).setText(values[i]);
			editor.findViewById(R.id.btn_save).performClick();
			// The field name labels a failure, so a broken editor is named in the report.
			assertTrue(fields[i], AppHost.waitFor(editor::isFinishing, 5000));
			StubServer.Request sent = last("/app/updateuserprofile/");
			assertEquals("201", sent.fields.get("userid"));
			assertEquals(values[i], sent.fields.get(fields[i]));
			// A successful save also writes the value into the loginUser preferences under the
			// same key as the request field.
			assertEquals(values[i], app.getSharedPreferences("loginUser", 0).getString(fields[i], ""));
			// Without feeding the result back, the settings label would keep its old text.
			shadowOf(settings).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
			assertEquals(values[i], text(settings, shown[i]));
		}
	}

	@Test
	public void ageMustBeTwoDigitsAndARefusalKeepsTheOldValue() {
		UserSettingActivity settings = openSettings();
		settings.findViewById(R.id.tab_set_age).performClick();
		SetNicknameActivity editor = Robolectric.buildActivity(SetNicknameActivity.class,
				next(SetNicknameActivity.class)).setup().get();
		EditText age = (EditText) editor.findViewById(R.id.nick_name);
		// The editor starts with the stored age.
		assertEquals("25", age.getText().toString());
		// "100" has three digits and "ab" has none; both are refused locally with the same toast.
		for (String bad : new String[] { "100", "ab" }) {
			age.setText(bad);
			editor.findViewById(R.id.btn_save).performClick();
			assertEquals(app.getString(R.string.age_invalid), toast());
		}
		AppHost.settle(300);
		// Zero requests: neither refused value reached the server.
		assertEquals(0, count("/app/updateuserprofile/"));

		age.setText("99"); // the server answers code 0
		editor.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(() -> toasted(R.string.profile_update_faild), 5000));
		// A refused update keeps the editor open, and the stored age stays as it was.
		assertFalse(editor.isFinishing());
		assertEquals("25", app.getSharedPreferences("loginUser", 0).getString("age", ""));
	}

	@Test
	public void settingsSetSex() {
		UserSettingActivity settings = openSettings();
		settings.findViewById(R.id.tab_set_sex).performClick();
		Intent intent = next(SetUserSexActivity.class);
		SetUserSexActivity editor = Robolectric.buildActivity(SetUserSexActivity.class, intent).setup().get();
		// The stored sex preselects the male button.
		assertTrue(((RadioButton) editor.findViewById(R.id.radioBtnMale)).isChecked());
		((RadioButton) editor.findViewById(R.id.radioBtnFemale)).performClick();
		editor.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(editor::isFinishing, 5000));
		// Choosing female sends "0" as the sex field.
		assertEquals("0", last("/app/updateuserprofile/").fields.get("sex"));
		shadowOf(settings).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals(app.getString(R.string.sex_female), text(settings, R.id.sex));
	}

	@Test
	public void settingsChangePassword() {
		ChangeUserPwdActivity editor = openPasswordEditor();
		((EditText) editor.findViewById(R.id.pwd_old)).setText("secret");
		((EditText) editor.findViewById(R.id.pwd_new)).setText("secret2");
		editor.findViewById(R.id.btn_save).performClick();
		// The editor finishes on success, so the toast is read only after that.
		assertTrue(AppHost.waitFor(editor::isFinishing, 5000));
		assertEquals(app.getString(R.string.password_update_success), toast());
		StubServer.Request sent = last("/app/changeuserpassword/");
		assertEquals("201", sent.fields.get("userid"));
		assertEquals("secret", sent.fields.get("oldpassword"));
		assertEquals("secret2", sent.fields.get("newpassword"));
	}

	@Test
	public void passwordFieldsAreRequiredAndAWrongOldPasswordIsReported() {
		ChangeUserPwdActivity editor = openPasswordEditor();
		// With both fields empty the old password is checked first.
		editor.findViewById(R.id.btn_save).performClick();
		assertEquals(app.getString(R.string.old_pwd_not_null), toast());
		((EditText) editor.findViewById(R.id.pwd_old)).setText("wrong");
		editor.findViewById(R.id.btn_save).performClick();
		assertEquals(app.getString(R.string.new_pwd_not_null), toast());
		AppHost.settle(300);
		assertEquals(0, count("/app/changeuserpassword/"));

		((EditText) editor.findViewById(R.id.pwd_new)).setText("secret2");
		editor.findViewById(R.id.btn_save).performClick();
		assertTrue(AppHost.waitFor(() -> toasted(R.string.password_update_faild), 5000));
		assertFalse(editor.isFinishing());
	}

	@Test
	public void settingsChangeAvatarFromGalleryCropsUploadsAndShowsIt() throws Exception {
		UserSettingActivity settings = openSettings();
		settings.findViewById(R.id.tab_set_avatar).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // gallery
		// The pick goes out wrapped in a chooser intent.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A 400 by 300 picture, wider than the 256-pixel crop result checked at the end.
		Uri picked = picture(settings, 400, 300);
		shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

		// The returned picture starts the crop activity, whose class is checked by name.
		Intent crop = shadowOf(app).getNextStartedActivity();
		assertEquals("eu.janmuller.android.simplecropimage.CropImage", crop.getComponent().getClassName());
		// The cropper is built from the intent so its result code and data can be handed back to
		// settings.
		Activity cropper = Robolectric.buildActivity(eu.janmuller.android.simplecropimage.CropImage.class, crop)
				.setup().get();
		shadowOf(settings).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		// Upload and callback take longer, hence the wider wait.
		assertTrue(AppHost.waitFor(() -> count("/app/avataruploadupyuncallback/") == 1
				&& toasted(R.string.success_upload_avatar), 10000));
		assertEquals("/avatars/stub/avatar-upload.png",
				last("/app/avataruploadupyuncallback/").fields.get("newsavepath"));
		// The stored avatar URL is server.url() followed by the callback's save path without its
		// leading slash.
		assertEquals(server.url() + "avatars/stub/avatar-upload.png",
				app.getSharedPreferences("loginUser", 0).getString("avatar", ""));
		Bitmap shown = ((BitmapDrawable) settings.avatarView.getDrawable()).getBitmap();
		assertEquals(256, shown.getWidth()); // the cropped picture, not the old 64px avatar
	}

	// ---- 3. photos ----

	@Test
	public void photosListFromTheMeTabAndOpenOne() {
		// The album of user demo holds two photos.
		UserPhotosActivity photos = openMyPhotos("demo");
		assertEquals(2, photos.photoGrid.getAdapter().getCount());
		// A real child view is passed so the click has a view at position 0.
		photos.photoGrid.performItemClick(photos.photoGrid.getChildAt(0), 0, 0);
		Intent intent = next(PhotoItemView.class);
		assertTrue(intent.getStringExtra("url").endsWith("images/photo1.png"));
		PhotoItemView view = Robolectric.buildActivity(PhotoItemView.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> view.imageView.getDrawable() != null, 5000));
		// The viewer's title field names a file that exists after the image has loaded.
		assertTrue(new File(view.title).isFile());
	}

	@Test
	public void photoDeleteRemovesTheRowOnlyWhenTheServerSaysOk() {
		UserPhotosActivity photos = openMyPhotos("demo");
		deletePhotoAt(photos, 1); // id 2: the server answers ERROR
		assertTrue(AppHost.waitFor(() -> toasted(R.string.fav_delete_failed), 5000));
		// The row stays when the server refuses the delete.
		assertEquals(2, photos.photoList.size());

		// Position 0 holds photo id 1, as the request below shows.
		deletePhotoAt(photos, 0);
		assertTrue(AppHost.waitFor(() -> photos.photoList.size() == 1, 5000));
		assertEquals("1", last("/app/photodelete/").fields.get("id"));
		assertEquals(app.getString(R.string.fav_delete_success), toast());
	}

	@Test
	public void photoUploadFromGallery() throws Exception {
		UserPhotosActivity photos = openMyPhotos("demo");
		// A successful upload reloads the list once, so the count must rise by exactly one.
		int lists = count("/app/getphotolist/");
		uploadFromGallery(photos);
		assertTrue(AppHost.waitFor(() -> toasted(R.string.success_upload_photo), 10000));
		assertEquals("/photos/stub/photo-upload.png", last("/app/photouploadupyuncallback/").fields.get("savepath"));
		assertTrue(AppHost.waitFor(() -> count("/app/getphotolist/") == lists + 1, 5000)); // list reloaded
	}

	@Test
	public void aFullAlbumRefusesTheUpload() throws Exception {
		UserPhotosActivity photos = openMyPhotos("full"); // the server answers MAX
		int lists = count("/app/getphotolist/");
		uploadFromGallery(photos);
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_photo_max), 10000));
		AppHost.settle(300);
		assertEquals(lists, count("/app/getphotolist/")); // not reloaded
	}

	// ---- 4. followers / following ----

	@Test
	public void followingListPagesRefreshesAndUnfollows() {
		MyFollowerListActivity list = openFollowList(R.id.myFollowingBtn);
		// The first load asks for page 1 of the logged-in user's list.
		assertEquals("1", last("/app/follow/getfollowinglist/").fields.get("page"));
		assertEquals("201", last("/app/follow/getfollowinglist/").fields.get("userid"));

		// The footer asks for page 2; the server has no more rows, so the toast shows and the list
		// keeps its two rows.
		list.footerView.performClick();
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_upload_no_more_following), 5000));
		assertEquals("2", last("/app/follow/getfollowinglist/").fields.get("page"));
		assertEquals(2, list.dataList.size());

		// Pulling down reloads from page 1, which is the third list request.
		pullDown(list.listView);
		assertTrue(AppHost.waitFor(() -> count("/app/follow/getfollowinglist/") == 3, 5000));
		assertEquals("1", last("/app/follow/getfollowinglist/").fields.get("page"));

		View mark = row(list.listView, "Mark");
		mark.findViewById(R.id.unfollow_area).performClick();
		// The follow button comes back as soon as the row is tapped, before the server answers.
		assertEquals(View.VISIBLE, mark.findViewById(R.id.follow_area).getVisibility());
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_unfollow_success), 5000));
		assertEquals("102", last("/app/follow/delete/").fields.get("followtoid"));

		// Mark pays: his row, reused for Lina, who doesn't, loses the paid name colour.
		TextView name = (TextView) mark.findViewById(R.id.follower_nickname);
		assertEquals(0xFFF83C3C, name.getCurrentTextColor());
		// Passing that row as convertView for position 0 makes the adapter rebind it, so a colour
		// left from the earlier binding must be reset.
		list.adapter.getView(0, mark, list.listView);
		assertEquals(0xFF333333, name.getCurrentTextColor());
	}

	@Test
	public void anUnknownUnfollowAnswerIsAFailureAndKeepsTheFollowingCount() {
		MyFollowerListActivity list = openFollowList(R.id.myFollowingBtn);
		row(list.listView, "Choir Lina").findViewById(R.id.unfollow_area).performClick(); // answered "ERROR"
		// Waiting for either toast ends the wait on whichever answer arrives; the next line then
		// proves it was the failure.
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_failed)
				|| toasted(R.string.toast_unfollow_success), 5000));
		assertFalse(toasted(R.string.toast_unfollow_success));
		// The following count stays 2 after a failed unfollow.
		assertEquals(2, app.getSharedPreferences("loginUser", 0).getInt("followingCount", 0));
	}

	@Test
	public void followersListFollowsBackAndOpensAProfile() {
		MyFollowerListActivity list = openFollowList(R.id.myFollowerBtn);
		assertEquals("201", last("/app/follow/getfollowerlist/").fields.get("userid"));
		View yue = row(list.listView, "Yue");
		yue.findViewById(R.id.follow_area).performClick();
		assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_success), 5000));
		// Following back sends the follower's id.
		assertEquals("103", last("/app/follow/add/").fields.get("followtoid"));

		ListView lv = list.listView;
		// The click needs the row's adapter position and id, looked up from the row view.
		int pos = lv.getPositionForView(yue);
		lv.performItemClick(yue, pos, lv.getItemIdAtPosition(pos));
		assertEquals(103, next(UserProfileActivity.class).getIntExtra("userId", -1));
	}

	// ---- 5. histories ----

	@Test
	public void songHistoriesListWhoLikedListenedAndFavourited() {
		// The song is opened from the main list before logging in.
		CommentViewActivity song = openSong("Moonlight River");
		login();
		String[] paths = { "/app/history/getlikehistory/", "/app/history/getfavhistory/",
				"/app/history/getlistenhistory/" };
		String[] names = { "Mark", "Lina", "Yue" };
		// Items 5 to 7 of the song's menu open the like, favourite and listen histories; item
		// minus 5 indexes the expected path and a user that must appear in that list, e.g. item 6
		// gives the favourite path and Lina.
		for (int item = 5; item <= 7; item++) {
			song.findViewById(R.id.more).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
			SevralHistoryListActivity history = Robolectric.buildActivity(SevralHistoryListActivity.class,
					next(SevralHistoryListActivity.class)).setup().get();
			String path = paths[item - 5], name = names[item - 5];
			// The path labels the failure so a broken history is named.
			assertTrue(path, AppHost.waitFor(() -> row(history.listView, name) != null, 5000));
			assertEquals("1", last(path).fields.get("jokeid"));
			assertEquals("1", last(path).fields.get("page"));
			if (item == 7) { // the footer asks for page 2, answered "0"
				history.footerView.performClick();
				assertTrue(AppHost.waitFor(() -> toasted(R.string.do_more_result_no_more), 5000));
				assertEquals("2", last(path).fields.get("page"));
				// follow and unfollow switch the tapped row alone
				row(history.listView, "Lina").findViewById(R.id.follow_area).performClick();
				assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_success), 5000));
				row(history.listView, "Mark").findViewById(R.id.unfollow_area).performClick();
				assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_unfollow_success), 5000));
				assertEquals(View.VISIBLE, row(history.listView, "Lina").findViewById(R.id.unfollow_area).getVisibility());
				assertEquals(View.VISIBLE, row(history.listView, "Mark").findViewById(R.id.follow_area).getVisibility());
				assertEquals(View.VISIBLE, row(history.listView, "Yue").findViewById(R.id.follow_area).getVisibility());
				// an unknown answer ("ERROR" for Lina) is a failure, and the row stays
				row(history.listView, "Lina").findViewById(R.id.unfollow_area).performClick();
				assertTrue(AppHost.waitFor(() -> toasted(R.string.toast_follow_failed), 5000));
				assertEquals(View.VISIBLE, row(history.listView, "Lina").findViewById(R.id.unfollow_area).getVisibility());
			}
		}
	}

	@Test
	public void historyNextPageAndLikesOfMySongsFromTheSnsTab() {
		login();
		// The pause lets the tab switch finish before its button is tapped.
		main.findViewById(R.id.tab_sns).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.recive_likes).performClick();
		SevralHistoryListActivity likes = Robolectric.buildActivity(SevralHistoryListActivity.class,
				next(SevralHistoryListActivity.class)).setup().get();
		assertTrue(AppHost.waitFor(() -> row(likes.listView, "Yue") != null, 5000));
		assertNotNull(row(likes.listView, "Lina"));
		assertEquals("1", last("/app/getlovemysonglist/").fields.get("page"));
		// The highest id from the loaded likes is stored in the loginUser preferences.
		assertEquals(52, app.getSharedPreferences("loginUser", 0).getInt("maxIdZan", 0));

		// the footer adds the next page below the first
		likes.footerView.performClick();
		assertTrue(AppHost.waitFor(() -> row(likes.listView, "Mark") != null, 5000));
		assertEquals("2", last("/app/getlovemysonglist/").fields.get("page"));
		// The first page's rows are kept after the next page is added.
		assertNotNull(row(likes.listView, "Lina"));
	}

	// ---- helpers ----

	private void login() {
		// Most tests run as user demo, whose requests carry userid 201.
		login("demo");
	}

	private void login(String user) {
		// The Me tab shows the login form.
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(200);
		((TextView) main.findViewById(R.id.username)).setText(user);
		((TextView) main.findViewById(R.id.password)).setText("secret");
		main.findViewById(R.id.toLogin).performClick();
		// The afterLogin view being shown is the sign that login succeeded.
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.afterLogin).isShown(), 10000));
	}

	private MyFollowerListActivity openFollowList(int button) {
		// Every follow list is opened as demo, so the userid sent is 201.
		login();
		main.findViewById(button).performClick();
		MyFollowerListActivity list = Robolectric.buildActivity(MyFollowerListActivity.class,
				next(MyFollowerListActivity.class)).setup().get();
		// Rows must be present, not just an adapter, before callers look rows up.
		assertTrue(AppHost.waitFor(() -> list.listView.getAdapter() != null && AppHost.hasListRows(list.listView), 5000));
		return list;
	}

	/** Me tab, Following, then the avatar of Lina's row. */
	private UserProfileActivity openLinaProfile() {
		MyFollowerListActivity list = openFollowList(R.id.myFollowingBtn);
		// The avatar area of the row opens the profile.
		row(list.listView, "Choir Lina").findViewById(R.id.profile_icon_con).performClick();
		return shown(next(UserProfileActivity.class));
	}

	/** The profile screen as the app opens it for that user. */
	private UserProfileActivity profile(int userId) {
		// Built directly rather than by a tap, so any user id can be shown.
		return shown(new Intent(main, UserProfileActivity.class).putExtra("userId", userId));
	}

	private UserProfileActivity shown(Intent intent) {
		// Earlier screens may have loaded photo lists too, so the wait needs a request beyond this
		// count plus the gallery adapter before the profile counts as shown.
		int loads = count("/app/getphotolist/");
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> count("/app/getphotolist/") > loads
				&& profile.gallery.getAdapter() != null, 5000));
		return profile;
	}

	private UserSettingActivity openSettings() {
		login();
		// The avatar area on the Me tab opens settings.
		main.findViewById(R.id.icon_area).performClick();
		return Robolectric.buildActivity(UserSettingActivity.class, next(UserSettingActivity.class)).setup().get();
	}

	private ChangeUserPwdActivity openPasswordEditor() {
		UserSettingActivity settings = openSettings();
		settings.findViewById(R.id.tab_change_password).performClick();
		return Robolectric.buildActivity(ChangeUserPwdActivity.class, next(ChangeUserPwdActivity.class)).setup().get();
	}

	/** Me tab: the last cell of the photo strip opens the album. */
	private UserPhotosActivity openMyPhotos(String user) {
		login(user);
		android.widget.Gallery strip = (android.widget.Gallery) main.findViewById(R.id.gallery);
		// Three cells are awaited; position 2 is the last one, which opens the album.
		assertTrue(AppHost.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3, 5000));
		strip.performItemClick(null, 2, 2);
		UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class,
				next(UserPhotosActivity.class)).setup().get();
		assertTrue(AppHost.waitFor(() -> photos.photoGrid.getAdapter() != null, 5000));
		return photos;
	}

	/** Upload, the gallery row, and the picture the gallery hands back. */
	private void uploadFromGallery(UserPhotosActivity photos) {
		photos.findViewById(R.id.btn_photo_upload).performClick();
		// Row 1 of the upload dialog takes the picture from the gallery chooser.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		shadowOf(photos).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(photos, 800, 600)));
	}

	private void deletePhotoAt(UserPhotosActivity photos, int position) {
		// The cell is taken by child index, so position counts from the first visible cell.
		View cell = photos.photoGrid.getChildAt(position);
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(cell, position, 0);
		// The menu item is given menu info for the chosen cell so that onContextItemSelected knows
		// which photo to delete.
		org.robolectric.fakes.RoboMenuItem item = new org.robolectric.fakes.RoboMenuItem(2) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		photos.onContextItemSelected(item);
	}

	private CommentViewActivity openSong(String title) {
		View decor = main.getWindow().getDecorView();
		// The song list is loaded from the server at startup, hence the long wait.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains(title), 20000));
		View r = row(decor, title);
		// row() returns a direct child of a list, so its parent is the ListView to click on.
		ListView list = (ListView) r.getParent();
		int pos = list.getPositionForView(r);
		list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
		return Robolectric.buildActivity(CommentViewActivity.class, next(CommentViewActivity.class)).setup().get();
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pullDown(View list) {
		// One down time for the whole gesture: down at y 10, moves to 200 and 500 at 50 ms steps,
		// then up at 500 after 200 ms, a 490-pixel drag downward.
		long t = android.os.SystemClock.uptimeMillis();
		float[] ys = { 10, 200, 500 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE };
		for (int i = 0; i < ys.length; i++)
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 500, 0));
	}

	/** A content: picture the gallery would hand back. */
	private static Uri picture(Activity activity, int w, int h) {
		// A solid picture, compressed to PNG so the app reads real image bytes.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// The width ends the path, so a 400-wide and an 800-wide picture get different URIs.
		Uri uri = Uri.parse("content://media/external/images/media/" + w);
		// The supplier builds a new stream on each call, so the picture can be opened more than
		// once.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new java.io.ByteArrayInputStream(bytes.toByteArray()));
		return uri;
	}

	private Intent next(Class<? extends Activity> cls) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next start
		// in order, and a tap that started nothing fails here.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The shown list row (a direct child of a list) that shows the text. */
	private static View row(View v, String text) {
		// Depth-first, so the first matching row in child order wins; only shown direct children
		// of a list count.
		if (v.getParent() instanceof AbsListView && v.isShown() && AppHost.shownTexts(v).contains(text))
			return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = row(g.getChildAt(i), text);
				if (r != null)
					return r;
			}
		}
		// Null when no row matches, which lets callers use this in waitFor conditions.
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private boolean toasted(int text) {
		// Checks every toast shown so far, whereas toast() reads only the latest one.
		return ShadowToast.showedToast(app.getString(text));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private List<StubServer.Request> requests(String path) {
		// Only requests logged after logStart are returned.
		return StubServer.requests(path, logStart);
	}

	private int count(String path) {
		return requests(path).size();
	}

	private StubServer.Request last(String path) {
		List<StubServer.Request> found = requests(path);
		// An empty result fails with the path named, instead of an index error.
		assertFalse("no request to " + path, found.isEmpty());
		return found.get(found.size() - 1);
	}
}
