/*
 * Closes the spinner of the item-based world change on any key event, down or up, whatever the
 * key.
 */
package com.valteno.toys.feed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressCancelKeyListener implements DialogInterface.OnKeyListener{
	final ToolCrossClickListener clickListener;
	private final ProgressDialog dialog;
	ProgressCancelKeyListener(ToolCrossClickListener clickListener, ProgressDialog dialog){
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
