/*
 * Sign-up screen. onCreate wires the back, sex choice, submit, skip and avatar buttons to
 * listeners that each hold this activity. Avatar results return through onActivityResult to
 * avatarHelper, and onComplete, the Callback hook, redraws the profile icon from the local avatar.
 * After any activity result, the skip button's text changes to the completion label.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valteno.toys.callback.Callback;
import com.valteno.toys.crop.AvatarHelper;

public class RegActivity extends NbbBaseActivity implements Callback {

	RegActivity activity = null;
	Intent intent = null;

	AvatarHelper avatarHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.reg);
		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.label_sign_up));

		this.intent = this.getIntent();

		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new RegFinishListener(this));

		RadioGroup radioGroupSex = (RadioGroup) activity
				.findViewById(R.id.radioGPSex);
		radioGroupSex.setOnCheckedChangeListener(new SexCheckListener(this));

		Button regButton = (Button) findViewById(R.id.confrim_button);
		regButton.setOnClickListener(new RegSubmitListener(this));

		Button doneButton = (Button) findViewById(R.id.skip);
		doneButton.setOnClickListener(new RegDoneListener(this));

		findViewById(R.id.tab_set_avatar).setOnClickListener(
				new AvatarCropClickListener(this));
	}

	// 名称中不能包含保留字
	static boolean isNameAvailable(String name) {
		// Matching is a case-sensitive substring test, so "myadmin1" is rejected while "Admin"
		// passes.
		String[] reservedWords = { "admin", "\u00c1\u00c6\u00b0\u00c1\u00ea\u00dc",
				"\u00c1\u00e2\u00e0\u2030\u220f\u00aa", "webmaster" };
		for (String word : reservedWords) {
			if (name.contains(word)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onComplete() {
		final ImageView iconImageView = (ImageView) findViewById(R.id.profile_icon);
		// Needs avatarHelper to be set already; onCreate does not assign it.
		this.avatarHelper.showLocalAvatar(iconImageView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Failures in avatar handling are swallowed, so the skip button is still relabelled
		// afterwards.
		try {
			avatarHelper.onActivityResult(requestCode, resultCode, intent);
		} catch (Exception e) {

		}
		Button doneButton = (Button) findViewById(R.id.skip);
		doneButton.setText(R.string.reg_complete);
	}
}
