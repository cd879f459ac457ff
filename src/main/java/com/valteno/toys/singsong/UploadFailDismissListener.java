/*
 * The button callback for the failed-upload alert, which only dismisses the dialog.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class UploadFailDismissListener implements DialogInterface.OnClickListener {
    UploadFailDismissListener(PayResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    final PayResultHandler parent;
}
