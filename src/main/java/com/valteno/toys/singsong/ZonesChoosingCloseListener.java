package com.valteno.toys.singsong;

import android.view.View;

/**
 * Closes the zones choosing screen.
 */
final class ZonesChoosingCloseListener implements View.OnClickListener {

	final ZonesChoosingActivityTest activity;

	ZonesChoosingCloseListener(ZonesChoosingActivityTest activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Finishes without setResult, so a caller waiting for a result gets RESULT_CANCELED.
		activity.finish();
	}
}
