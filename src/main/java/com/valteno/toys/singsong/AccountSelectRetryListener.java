/*
 * Behaves like AccountSelectListener: a click returns RESULT_OK with action 20, the username and
 * password given at construction, and then closes the screen.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AccountSelectRetryListener implements View.OnClickListener {
	final SwitchAccountView switchAccountView;

	private final String username;
	private final String password;

	AccountSelectRetryListener(SwitchAccountView v, String s, String p) {
		switchAccountView = v;
		username = s;
		password = p;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("action", 20);
		intent.putExtra("username", username);
		intent.putExtra("password", password);

		// The result is set before finish() so that the caller receives these extras.
		switchAccountView.setResult(Activity.RESULT_OK, intent);
		switchAccountView.finish();
	}
}
