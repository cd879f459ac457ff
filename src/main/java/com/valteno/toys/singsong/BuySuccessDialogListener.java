/*
 * Closes the purchase thank-you alert that ToolBuyingHandler shows by dismissing it on any button
 * press.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class BuySuccessDialogListener implements DialogInterface.OnClickListener {
	final ToolBuyingHandler handler;

	BuySuccessDialogListener(ToolBuyingHandler h) {
		handler = h;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
