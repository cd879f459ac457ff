/*
 * Settings page for the signed-in user. Without a non-empty session from UserSession, it finishes
 * at once with RESULT_OK. Otherwise it wires each settings row to an editor listener and fills the
 * rows from the "loginUser" shared preferences. Results come back through onActivityResult, where
 * codes 10, 40, 50, 60 and 20 re-read nickname, city, intro, age or everything from those same
 * preferences, so a row changes only if the editor saved the new value there. Any other code goes
 * to the AvatarHelper cropper, and the Callback onComplete shows the avatar it stored locally.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.callback.Callback;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.util.UserSession;

/**
 * 个人设定相关页面主类
 */
public class UserSettingActivity extends NbbBaseActivity implements Callback {

	/**
	 * Set to this instance at the start of onCreate, before the session check.
	 */
	public UserSettingActivity activity = null;
	/**
	 * Still null in the signed-out branch, because getIntent is stored only after the session
	 * check, so that result carries no intent data.
	 */
	Intent intent = null;
	/**
	 * Created only for a signed-in user; onActivityResult and onComplete call it without a null
	 * check, so they assume that branch ran.
	 */
	AvatarHelper avatarCropper = null;

	ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.user_setting);

		TextView titleBar = (TextView) findViewById(R.id.title_bar);
		titleBar.setText(getText(R.string.menu_setting));

		String session = UserSession.getSession(activity);

		// Null and empty session strings both count as signed out.
		if (session == null || "".equals(session)) {
			// not logged in: finish with a result
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		} else {
			intent = getIntent();
			avatarCropper = new AvatarHelper(activity, false);

			avatarView = (ImageView) findViewById(R.id.user_avatar);

			findViewById(R.id.back_button).setOnClickListener(new ConfirmSettingClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_set_avatar).setOnClickListener(new InvokeSettingActionClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_nickname).setOnClickListener(new OpenNicknameEditorOneClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_city).setOnClickListener(new OpenNicknameEditorTwoClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_intro).setOnClickListener(new OpenNicknameEditorThreeClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_set_age).setOnClickListener(new OpenNicknameEditorFourClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_set_sex).setOnClickListener(new OpenSexSettingClickListener(UserSettingActivity.this));

			findViewById(R.id.tab_change_password).setOnClickListener(new OpenChangePasswordClickListener(UserSettingActivity.this));

			// Rows are filled only after every listener is attached.
			loadSettings();
		}
	}

	private void loadSettings() {
		// Mode 0 is Context.MODE_PRIVATE. Each missing key is shown as an empty string.
		SharedPreferences userInfo = activity.getSharedPreferences("loginUser", 0);
		String username = userInfo.getString("username", "");
		TextView username_text = ((TextView) findViewById(R.id.username));
		username_text.setText(username);

		String nickname = userInfo.getString("nickname", "");
		TextView nickname_text = ((TextView) findViewById(R.id.nickname));
		nickname_text.setText(nickname);

		String city = userInfo.getString("city", "");
		TextView city_text = ((TextView) findViewById(R.id.city));
		city_text.setText(city);

		String intro = userInfo.getString("intro", "");
		TextView intro_text = ((TextView) findViewById(R.id.intro));
		intro_text.setText(intro);

		String age = userInfo.getString("age", "");
		TextView age_text = ((TextView) findViewById(R.id.age));
		age_text.setText(age);

		// Sex is stored as text: "1" shows the male label, "0" shows the female label, and any
		// other value, including empty, is shown as stored.
		String sex = userInfo.getString("sex", "");
		if (sex.equals("1")) {
			sex = getString(R.string.sex_male);
		} else if (sex.equals("0")) {
			sex = getString(R.string.sex_female);
		}
		TextView sex_text = ((TextView) findViewById(R.id.sex));
		sex_text.setText(sex);

		// AvatarHelper draws the avatar from the same preferences object into the view found in
		// onCreate.
		AvatarHelper.showUserAvatar(activity, avatarView, userInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Preferences are read fresh on each result, so a value saved by the editor that just
		// closed is shown.
		SharedPreferences userInfo = activity.getSharedPreferences("loginUser", 0);

		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				String nickname = userInfo.getString("nickname", "");
				TextView nickname_text = ((TextView) findViewById(R.id.nickname));
				nickname_text.setText(nickname);
			}
		} else if (requestCode == 40) {
			if (resultCode == RESULT_OK) {
				String city = userInfo.getString("city", "");
				TextView city_text = ((TextView) findViewById(R.id.city));
				city_text.setText(city);
			}
		} else if (requestCode == 50) {
			if (resultCode == RESULT_OK) {
				String intro = userInfo.getString("intro", "");
				TextView intro_text = ((TextView) findViewById(R.id.intro));
				intro_text.setText(intro);
			}
		} else if (requestCode == 60) {
			if (resultCode == RESULT_OK) {
				String age = userInfo.getString("age", "");
				TextView age_text = ((TextView) findViewById(R.id.age));
				age_text.setText(age);
			}
		} else if (requestCode == 20) {
			// Code 20 refreshes every row and the avatar, not just one field.
			if (resultCode == RESULT_OK) {
				loadSettings();
			}
		} else {
			// Every unmatched code is forwarded with its data. Matched codes whose result is not
			// RESULT_OK do nothing.
			avatarCropper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onComplete() {
		// Runs through the Callback interface and shows the avatar that AvatarHelper stored
		// locally in the view found in onCreate.
		avatarCropper.showLocalAvatar(avatarView);
	}
}
