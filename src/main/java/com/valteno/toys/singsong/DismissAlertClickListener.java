/*
 * Dismisses an alert dialog on click. ShowFullTitleClickListener attaches it to the dialog's own
 * content view, so tapping the shown title closes the popup.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.View;

final class DismissAlertClickListener implements View.OnClickListener {
	final ShowFullTitleClickListener showFullTitleListener;
	private final AlertDialog dialog;

	DismissAlertClickListener(ShowFullTitleClickListener showFullTitleListenerPara, AlertDialog dialogPara){
		showFullTitleListener = showFullTitleListenerPara;
		dialog = dialogPara;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
