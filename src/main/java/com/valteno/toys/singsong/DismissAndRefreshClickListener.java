/*
 * Dismisses its dialog and then asks the activity to show the recording dialog, so one dialog
 * takes the place of the other.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DismissAndRefreshClickListener implements View.OnClickListener {
	DismissAndRefreshClickListener(CommentViewActivity activityPara, Dialog dialogPara){
		activity = activityPara;
		dialog = dialogPara;
	}
	
	private final Dialog dialog;
	final CommentViewActivity activity;

	@Override
	public final void onClick(View view) {
		// The dismissal comes first, so the two dialogs are never shown together.
		dialog.dismiss();
		activity.showRecordingDialog();
	}
}
