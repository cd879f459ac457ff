/*
 * Closes the failure alert from AlertResultHandler; dismiss, unlike cancel, does not fire a cancel
 * listener.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnClickListener {
	final AlertResultHandler owner;

    ResultDismissListener(AlertResultHandler owner){
    	this.owner = owner;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
