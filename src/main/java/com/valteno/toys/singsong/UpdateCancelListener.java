/*
 * Negative-button handler for the update check dialog; it only cancels the dialog and does not use
 * the stored click listener.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final UpdateCheckPreferenceClickListener updateCheck;

	UpdateCancelListener(UpdateCheckPreferenceClickListener updateCheck) {
		this.updateCheck = updateCheck;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
