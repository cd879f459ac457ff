/*
 * Negative-button handler for the clean-cache confirmation dialog; it only cancels the dialog, and
 * the stored preference click listener is not used.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class CleanCacheCancelListener implements DialogInterface.OnClickListener {

	final CleanCachePreferenceClickListener preferenceClick;

	CleanCacheCancelListener(CleanCachePreferenceClickListener preferenceClick) {
		this.preferenceClick = preferenceClick;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
