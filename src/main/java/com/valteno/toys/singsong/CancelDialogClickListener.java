/*
 * Click listener that cancels its dialog instead of dismissing it, so any cancel listener set on
 * that dialog runs just as it would for Back.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final CommentViewActivity activity;
	private final Dialog dialog;

	CancelDialogClickListener(CommentViewActivity activityPara, Dialog dialogPara) {
		activity = activityPara;
		dialog = dialogPara;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
