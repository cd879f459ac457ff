/*
 * Closes the failure alert from ToolCrossResultHandler; dismiss, unlike cancel, fires no cancel
 * listener.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class ToolCrossResultDismissListener implements DialogInterface.OnClickListener{
	final ToolCrossResultHandler handler;
    ToolCrossResultDismissListener(ToolCrossResultHandler handler){
    	this.handler = handler;
    }
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
