/*
 * Shows the joke's full name in a popup built from the dialog_full_song_title layout, which closes
 * when its content is tapped.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class ShowFullTitleClickListener implements View.OnClickListener {
	final CommentViewActivity activity;

	ShowFullTitleClickListener(CommentViewActivity activityPara){
		activity = activityPara;
	}

	@Override
	public final void onClick(View view) {
		LayoutInflater factory = LayoutInflater.from(activity.activityContext);
		final View alertDialogView = factory.inflate(R.layout.dialog_full_song_title, null);
		AlertDialog alertDialog = new AlertDialog.Builder(activity.activityContext).create();
		((TextView)alertDialogView.findViewById(R.id.title_full)).setText(activity.jokeName);
		// The view is set before show, because an AlertDialog installs its content view when it is
		// first shown.
		alertDialog.setView(alertDialogView);
		alertDialog.show();
		// The listener sits on the inflated root, so a tap anywhere on the shown content dismisses
		// the popup.
		alertDialogView.setOnClickListener(new DismissAlertClickListener(this, alertDialog));
	}
}
