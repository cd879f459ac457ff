/*
 * Cancels the progress dialog passed to the constructor on any key event the dialog receives, so a
 * key press during loading dismisses it.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class ConsumeListKeyListener implements OnKeyListener {

	final MyConsumeListActivity activity;
	
	private final ProgressDialog dialog;

	ConsumeListKeyListener(MyConsumeListActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		this.dialog.cancel();
		return false;
	}

}
