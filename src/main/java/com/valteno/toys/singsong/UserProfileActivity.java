/*
 * Shows a user's profile. onCreate reads the target userId from the intent and the signed-in id
 * from UserSession, starts loading, and wires each button to a listener class that calls back into
 * this activity. Loading runs UserProfileLoadThread on a new thread behind a progress dialog and
 * reports to UserProfileLoadHandler, which also receives that dialog. Static helpers show the
 * photo album, open a message thread and follow the user; the last two act only when the main
 * activity reports a registered user. A result with request code 10 and RESULT_OK reloads the
 * profile.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.UserSession;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserProfileActivity extends NbbBaseActivity {

	/**
	 * Set to this instance in onCreate; showAlbum uses it for the window manager, and loadProfile
	 * uses it as the dialog context.
	 */
	public Activity activity = null;
	/**
	 * Stays -1 when the intent carries no userId extra.
	 */
	int userId = -1;
	String deviceId = null;
	String nickName = "";
	String city = "";
	String intro = "";
	String userIcon = null;
	String remarkName = "";
	String signature = "";
	int userSex = 1;
	/**
	 * Filled from UserSession in onCreate, before loading starts.
	 */
	int currentUserId = -1;
	String username = "";

	String followCount = "0";
	int jokeCount = 0;
	String birthday = "";
	JSONObject profileJson = null;

	int followerCount = 0;
	int followingCount = 0;
	String password = "";

	int pageIndex = 0;
	int pageSize = 0;
	long lastLoadTime = 0;

	Gallery gallery;
	/**
	 * Starts as an empty array rather than null.
	 */
	String[] albumUrls = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, which is why it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		activity = this;
		setContentView(R.layout.user_profile);
		((TextView) findViewById(R.id.title_bar)).setText(getText(R.string.profile));

		Intent intent = getIntent();
		userId = intent.getIntExtra("userId", -1);
		currentUserId = UserSession.getUserId(activity);

		// Loading starts here, but gallery is assigned only at the end of onCreate; showAlbum
		// depends on gallery being set.
		loadProfile();

		findViewById(R.id.back_button).setOnClickListener(new UserProfileBackListener(UserProfileActivity.this));

		findViewById(R.id.message_area).setOnClickListener(new ProfileMessageClickListener(UserProfileActivity.this));

		findViewById(R.id.follow_area).setOnClickListener(new FollowClickListener(UserProfileActivity.this));

		findViewById(R.id.myJokesBtn).setOnClickListener(new OpenJokeListClickListener(UserProfileActivity.this));

		findViewById(R.id.myFollowerBtn).setOnClickListener(new ShowFollowerListTwoClickListener(UserProfileActivity.this));

		findViewById(R.id.myFollowingBtn).setOnClickListener(new ShowFollowerListOneClickListener(UserProfileActivity.this));

		findViewById(R.id.myAlbumBtn).setOnClickListener(new OpenUserPhotosClickListener(UserProfileActivity.this));

		findViewById(R.id.profile_icon).setOnClickListener(new ShowBigAvatarClickListener(UserProfileActivity.this));

		findViewById(R.id.profile_remarkname_edit).setOnClickListener(new OpenRemarkNameEditorClickListener(UserProfileActivity.this));

		gallery = (Gallery) findViewById(R.id.gallery);
	}

	private void loadProfile() {
		// The loading layout is set after show so the ProgressDialog's own content does not
		// replace it.
		ProgressDialog dialog = new ProgressDialog(activity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		dialog.setOnKeyListener(new UserProfileKeyListener(UserProfileActivity.this, dialog));
		Handler handler = new UserProfileLoadHandler(UserProfileActivity.this, dialog);
		Runnable task = new UserProfileLoadThread(UserProfileActivity.this, handler);
		new Thread(task).start();
	}

	/**
	 * Binds the URLs to the gallery through ImageGalleryAdapter and pulls the gallery left with a
	 * negative left margin. For example, a 1080-pixel-wide screen gives a margin of -(540 + 64) =
	 * -604 pixels. The gallery's layout params must be MarginLayoutParams, or the cast throws.
	 */
	static void showAlbum(UserProfileActivity profile, String[] urls) {
		profile.gallery.setAdapter(new ImageGalleryAdapter(profile, urls));
		DisplayMetrics metrics = new DisplayMetrics();
		profile.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) profile.gallery.getLayoutParams();
		// shift the gallery left by half the screen width plus 64px
		params.setMargins(-(metrics.widthPixels / 2 + 64), params.topMargin, params.rightMargin,
				params.bottomMargin);
		profile.gallery.setOnItemClickListener(new UserPhotoItemClickListener(profile, urls));
		profile.gallery.invalidate();
	}

	/**
	 * Opens a message thread with the profile's user, passing id, device id, icon, nickname and
	 * sex. A main-activity user id of -1 means the viewer is not registered, and only a toast is
	 * shown.
	 */
	static void access$300(UserProfileActivity profile) {
		if (SingSongMainActivity.activity.getUserId() == -1) {
			Toast.makeText(profile, profile.getText(R.string.toast_for_you_not_reg), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(profile, SingleThreadMessageViewActivity.class);
			intent.putExtra("userId", profile.userId);
			intent.putExtra("deviceId", profile.deviceId);
			intent.putExtra("userIcon", profile.userIcon);
			intent.putExtra("nickName", profile.nickName);
			intent.putExtra("userSex", profile.userSex);
			profile.startActivity(intent);
		}
	}

	/**
	 * Follows the profile's user on a new thread running FollowThread, whose result goes to
	 * FollowResultHandler. An unregistered viewer (id -1) gets a toast instead.
	 */
	static void followUser(UserProfileActivity profile) {
		if (SingSongMainActivity.activity.getUserId() == -1) {
			Toast.makeText(profile, profile.getText(R.string.toast_for_you_not_reg_follow), Toast.LENGTH_SHORT).show();
		} else {
			Handler handler = new FollowResultHandler(profile);
			new Thread(new FollowThread(profile, handler)).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, and code 10 with any result other than RESULT_OK, are ignored.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			loadProfile();
		}
	}

}
