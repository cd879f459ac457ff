/*
 * Cancels the progress dialog passed to the constructor on any key event the dialog receives.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class FollowerListKeyListener implements OnKeyListener {

	final MyFollowerListActivity activity;
	
	private final ProgressDialog dialog;

	FollowerListKeyListener(MyFollowerListActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		this.dialog.cancel();
		return false;
	}

}
