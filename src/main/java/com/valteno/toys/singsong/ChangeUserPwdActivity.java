/*
 * Shows the change-password screen without a title bar. It keeps the launch intent and the user id
 * read from the "loginUser" preferences in package-visible fields. It then hands this activity to
 * the back and save button listeners.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class ChangeUserPwdActivity extends NbbBaseActivity {
	ChangeUserPwdActivity activityRef = null;
	Intent launchIntent = null;
	EditText passwordInput = null;
	int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting_password);
		
		//set the title bar title
		TextView titleBar = (TextView)findViewById(R.id.title_bar);
		titleBar.setText(getText(R.string.action_modify_password));
		
		activityRef = this;
		launchIntent = activityRef.getIntent();
		
		// Restore preferences
		SharedPreferences settings = activityRef.getSharedPreferences("loginUser", 0);
    	// userId is -1 when "loginUser" has no userId entry.
    	userId = settings.getInt("userId", -1);

		findViewById(R.id.back_button).setOnClickListener(new ChangePwdFinishListener(activityRef));
		findViewById(R.id.btn_save).setOnClickListener(new ChangePasswordClickListener(activityRef));
	}
}
