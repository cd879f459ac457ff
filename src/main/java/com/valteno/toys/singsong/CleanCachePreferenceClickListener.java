/*
 * Preference click handler that asks for confirmation before cleaning the cache. It builds an
 * alert dialog on the preferences activity, with texts read through SingSongMainActivity.activity,
 * whose confirm button leads to CleanCacheConfirmListener and whose cancel button leads to
 * CleanCacheCancelListener.
 */
package com.valteno.toys.singsong;

import android.preference.Preference;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

final class CleanCachePreferenceClickListener implements Preference.OnPreferenceClickListener {

	final EditPreferences preferences;

	CleanCachePreferenceClickListener(EditPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference mPreference) {

		new AlertDialogBuilder(preferences.preferencesActivity)
				.setTitle(SingSongMainActivity.activity.getText(R.string.clean_cache))
				.applyDefaultStyle()
				.setMessage(SingSongMainActivity.activity
						.getText(R.string.clean_cache_alert_desc))
				.setPositiveButton(SingSongMainActivity.activity.getText(R.string.confirm),
						new CleanCacheConfirmListener(this))
				.setNegativeButton(SingSongMainActivity.activity.getText(R.string.cancel),
						new CleanCacheCancelListener(this)).show();
		// Returning true marks the click as handled.
		return true;
	}

}
