/*
 * The button callback for the server-message alert, which only dismisses the dialog.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class UploadSuccessDismissListener implements DialogInterface.OnClickListener {
    UploadSuccessDismissListener(PayResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    final PayResultHandler parent;
}
