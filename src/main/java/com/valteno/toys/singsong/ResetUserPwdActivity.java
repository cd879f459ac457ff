/*
 * Password reset screen. onCreate sets the title, stores the intent, then gives the back button a
 * finish listener and the save button ResetPwdClickListener. Both listeners receive this activity,
 * so they can read its intent field.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ResetUserPwdActivity extends NbbBaseActivity {

	ResetUserPwdActivity activity = null;
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_password);
		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.title_reset_password));

		// activity and intent are assigned before the listeners are created, so both are non-null
		// by the time a button can be tapped.
		activity = this;
		intent = activity.getIntent();
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new ResetPwdFinishListener(this));
		View btnReset = findViewById(R.id.btn_save);
		btnReset.setOnClickListener(new ResetPwdClickListener(this));
	}
}
