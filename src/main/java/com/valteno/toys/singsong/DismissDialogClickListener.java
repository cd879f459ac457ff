/*
 * Dismisses its dialog on click. Unlike cancel, dismiss does not fire the dialog's cancel
 * listener.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final CommentViewActivity activity;
	private final Dialog dialog;

	DismissDialogClickListener(CommentViewActivity activityPara, Dialog dialogPara){
		activity = activityPara;
		dialog = dialogPara;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
