/*
 * Preference click handler that asks whether to check for a new version. It shows an alert dialog
 * on the preferences activity with texts from SingSongMainActivity.activity, confirming through
 * UpdateConfirmListener and dismissing through UpdateCancelListener.
 */
package com.valteno.toys.singsong;

import android.preference.Preference;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

final class UpdateCheckPreferenceClickListener implements
		Preference.OnPreferenceClickListener {

	final EditPreferences preferences;

	UpdateCheckPreferenceClickListener(EditPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference mPreference) {

		new AlertDialogBuilder(preferences.preferencesActivity)
				.setTitle(SingSongMainActivity.activity.getText(R.string.software_update_title))
				.applyDefaultStyle()
				.setMessage(SingSongMainActivity.activity
						.getText(R.string.check_new_version))
				.setPositiveButton(SingSongMainActivity.activity.getText(R.string.confirm),
						new UpdateConfirmListener(this))
				.setNegativeButton(SingSongMainActivity.activity.getText(R.string.cancel),
						new UpdateCancelListener(this)).show();

		// true tells the preference framework the click was handled.
		return true;
	}

}
