/*
 * Dismisses whatever dialog it is attached to when any button is clicked, whichever button that
 * is.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class BuyingDialogDismissListener implements android.content.DialogInterface.OnClickListener {
	BuyingDialogDismissListener(ToolBuyingView toolBuyingView) {
		super();
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
