/*
 * Key callback for the photo progress dialog that cancels the dialog on any key event and returns
 * false, so the event is not marked consumed.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class PhotoKeyListener implements DialogInterface.OnKeyListener {

    PhotoKeyListener(UserPhotosActivity a, ProgressDialog p) {
        this.activity = a;
        this.dialog = p;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        dialog.cancel();
        return false;
    }
    final UserPhotosActivity activity;
    private final ProgressDialog dialog;
}
