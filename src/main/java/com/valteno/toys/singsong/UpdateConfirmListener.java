/*
 * Positive-button handler that starts an update check through the main activity's updateMan, then
 * finishes the preferences activity, which it reaches through the stored
 * UpdateCheckPreferenceClickListener.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

import com.valteno.toys.singsong.app.SingSongMainActivity;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateCheckPreferenceClickListener updateCheck;

	UpdateConfirmListener(UpdateCheckPreferenceClickListener updateCheck) {
		this.updateCheck = updateCheck;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		
		SingSongMainActivity.activity.updateMan.checkForUpdate();
		updateCheck.preferences.preferencesActivity.finish();
	}

}
