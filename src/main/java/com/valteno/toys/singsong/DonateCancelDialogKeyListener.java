/*
 * Key listener that cancels its stored progress dialog on any key event and returns false, leaving
 * the event unhandled so the dialog's default key handling still runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class DonateCancelDialogKeyListener implements DialogInterface.OnKeyListener
{
	final DonateInfoActivity activity;
	private final ProgressDialog dialog;

	DonateCancelDialogKeyListener(final DonateInfoActivity activity, final ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
	{
		this.dialog.cancel();
		return false;
	}
}
