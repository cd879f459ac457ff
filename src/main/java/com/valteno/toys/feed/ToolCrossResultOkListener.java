/*
 * Closes the result alert from ToolCrossResultHandler when its button is tapped, via dismiss, so
 * no cancel listener fires.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class ToolCrossResultOkListener implements DialogInterface.OnClickListener{
	final ToolCrossResultHandler handler;
    ToolCrossResultOkListener(ToolCrossResultHandler handler){
    	this.handler = handler;
    }
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
