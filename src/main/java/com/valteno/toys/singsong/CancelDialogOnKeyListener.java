/*
 * Key listener that cancels the progress dialog it was built with on any key event, whatever the
 * key code or action.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelDialogOnKeyListener implements DialogInterface.OnKeyListener
	{
		final CommentsMeRecievedViewActivity activity;
		private final ProgressDialog dialog;
		
		CancelDialogOnKeyListener(CommentsMeRecievedViewActivity activity, ProgressDialog dialog)
			{
			this.activity = activity;
			this.dialog = dialog;
			}
		
		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			this.dialog.cancel();
			// Returning false leaves the key unhandled, so the dialog's default key processing
			// still runs after the cancel.
			return false;
		}
	}
