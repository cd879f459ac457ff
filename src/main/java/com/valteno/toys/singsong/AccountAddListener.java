/*
 * Closes the account-switching screen with RESULT_OK and an "action" extra of 30, which the caller
 * can tell apart from a selection (action 20).
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AccountAddListener implements View.OnClickListener {
	final SwitchAccountView switchAccountView;

	AccountAddListener(SwitchAccountView v) {
		switchAccountView = v;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("action", 30);

		// The result has to be set before finish() so that it reaches the activity that started
		// this screen.
		switchAccountView.setResult(Activity.RESULT_OK, intent);
		switchAccountView.finish();
	}
}
