/*
 * Shows the VIP rights screen without a title bar. When the launch intent's VIP extra is exactly
 * "true", it hides the open-VIP button and shows a thanks message; otherwise that button gets an
 * OpenStoreClickListener. finishWithResult closes the screen with RESULT_OK.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AboutVipActivity extends NbbBaseActivity {
	AboutVipActivity activityRef = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		activityRef = this;
		setContentView(R.layout.your_vip_right_layout);
		
		//set the title bar title
		TextView titleBar = (TextView)findViewById(R.id.title_bar);
		titleBar.setText(getText(R.string.your_vip_right));
		
		findViewById(R.id.back_button).setOnClickListener(new AboutVipCloseListener(this));
		
		View openVipButton = findViewById(R.id.open_vip);
		// Calling equals on the literal makes a missing VIP extra count as not VIP instead of
		// failing.
		if("true".equals(getIntent().getStringExtra("VIP"))){
			openVipButton.setVisibility(View.GONE);
			((TextView)findViewById(R.id.vip_welcome)).setText(getString(R.string.thanks_vip));
		}else{
			openVipButton.setOnClickListener(new OpenStoreClickListener(this));
		}
	}

	// Returns the launch intent as an OK result and closes the screen
	static void finishWithResult(AboutVipActivity activity) {
		// It goes through activityRef, which onCreate sets to the same activity, so this must be
		// called only after onCreate has run.
		Intent intent = activity.getIntent();
		activity.activityRef.setResult(RESULT_OK, intent);
		activity.activityRef.finish();
	}
}
