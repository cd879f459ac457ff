/*
 * Closes the result alert from AlertResultHandler when its button is tapped, using dismiss so no
 * cancel listener fires.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class ResultOkListener implements DialogInterface.OnClickListener {
	final AlertResultHandler owner;

    ResultOkListener(AlertResultHandler owner){
    	this.owner = owner;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
