/*
 * Closes the account-switching screen without setting a result, unlike the add and select
 * listeners.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class SwitchAccountCloseListener implements View.OnClickListener {
	final SwitchAccountView switchAccountView;

	SwitchAccountCloseListener(SwitchAccountView v) {
		switchAccountView = v;
	}

	public final void onClick(View v) {
		switchAccountView.finish();
	}
}
