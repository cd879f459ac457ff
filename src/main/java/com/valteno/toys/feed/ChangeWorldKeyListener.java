/*
 * Closes the world-change spinner on any key event, down or up, whatever the key.
 */
package com.valteno.toys.feed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ChangeWorldKeyListener implements DialogInterface.OnKeyListener{
	final ChangeWorldClickListener clickListener;
	private final ProgressDialog dialog;
	ChangeWorldKeyListener(ChangeWorldClickListener clickListener, ProgressDialog dialog){
		this.clickListener=clickListener;
		this.dialog=dialog;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		this.dialog.cancel();
		// Returning false leaves the event unconsumed, so default key handling still runs.
		return false;
	}
}
