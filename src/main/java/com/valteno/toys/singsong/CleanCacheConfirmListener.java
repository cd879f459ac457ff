/*
 * Positive-button handler for the clean-cache dialog that starts cache cleaning through
 * EditPreferences, using the preferences held by the originating click listener.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class CleanCacheConfirmListener implements DialogInterface.OnClickListener {

	final CleanCachePreferenceClickListener preferenceClick;

	CleanCacheConfirmListener(CleanCachePreferenceClickListener preferenceClick) {
		this.preferenceClick = preferenceClick;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {

		EditPreferences.startCleanCache(preferenceClick.preferences);

	}

}
