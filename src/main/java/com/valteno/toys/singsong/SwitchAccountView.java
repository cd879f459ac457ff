/*
 * Offers quick switching between up to two saved accounts. They are read from the private
 * USER_SWITCH preferences under keys u1/p1 and u2/p2. Each stored name fills a button whose
 * listener carries that name and its password, and a missing name hides its button. A separate
 * button leads to logging in with another account.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

public class SwitchAccountView extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Name of the SharedPreferences file that holds the two saved name/password pairs.
	 */
	static final String SWITCH_USER_SETTING = "USER_SWITCH";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switch_account_layout);
		((TextView) findViewById(R.id.title_bar))
				.setText(getText(R.string.switch_account));
		findViewById(R.id.back_button).setOnClickListener(
				new SwitchAccountCloseListener(this));
		SharedPreferences shareHandler = getSharedPreferences(
				SWITCH_USER_SETTING, Context.MODE_PRIVATE);
		String userName1 = shareHandler.getString("u1", null);
		String userName2 = shareHandler.getString("u2", null);
		String userPwd1 = shareHandler.getString("p1", null);
		String userPwd2 = shareHandler.getString("p2", null);
		Button u1 = (Button) findViewById(R.id.user1);
		Button u2 = (Button) findViewById(R.id.user2);
		// Only the name decides visibility; a stored name with no password still shows its button
		// and passes a null password to the listener.
		if (userName1 == null) {
			u1.setVisibility(View.GONE);
		} else {
			u1.setText(userName1);
			u1.setOnClickListener(new AccountSelectListener(this, userName1,
					userPwd1));
		}
		if (userName2 == null) {
			u2.setVisibility(View.GONE);
		} else {
			u2.setText(userName2);
			// The second slot uses a different listener class from the first slot, though it
			// receives the same kind of arguments.
			u2.setOnClickListener(new AccountSelectRetryListener(this,
					userName2, userPwd2));
		}
		findViewById(R.id.login_with_another_user).setOnClickListener(
				new AccountAddListener(this));
	}
}
