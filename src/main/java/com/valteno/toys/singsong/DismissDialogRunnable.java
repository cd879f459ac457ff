/*
 * Runnable that dismisses its dialog when run, so a dismissal can be posted to a handler or view
 * for later.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;

final class DismissDialogRunnable implements Runnable {
	final CommentViewActivity activity;
	private final Dialog dialog;

	DismissDialogRunnable(CommentViewActivity activityPara, Dialog dialogPara){
		activity = activityPara;
		dialog = dialogPara;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
