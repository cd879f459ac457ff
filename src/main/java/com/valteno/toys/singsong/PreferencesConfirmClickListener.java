/*
 * Confirm button handler that returns RESULT_OK with the preferences activity's own launching
 * intent as result data, then finishes that activity so the caller receives it.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.view.View;

final class PreferencesConfirmClickListener implements View.OnClickListener {

	final EditPreferences preferences;

	PreferencesConfirmClickListener(EditPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View view) {

		preferences.preferencesActivity.setResult(Activity.RESULT_OK, preferences.preferencesActivity.getIntent());
		preferences.preferencesActivity.finish();
	}

}
