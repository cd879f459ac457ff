/*
 * Hands a chosen account back to whichever activity opened the account-switching screen. On click
 * it sets RESULT_OK with action 20 and the stored username and password, then finishes.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AccountSelectListener implements View.OnClickListener {
	final SwitchAccountView switchAccountView;

	private final String username;

	private final String password;

	/**
	 * The credentials are fixed here, so each account row needs its own listener.
	 */
	AccountSelectListener(SwitchAccountView v, String s, String psw) {
		switchAccountView = v;
		username = s;
		password = psw;
	}

	public final void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("action", 20);
		intent.putExtra("username", username);
		intent.putExtra("password", password);

		switchAccountView.setResult(Activity.RESULT_OK, intent);
		switchAccountView.finish();
	}
}
