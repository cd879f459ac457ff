/*
 * Any key event on the progress dialog, down or up, cancels that dialog. Returning false leaves
 * the event unconsumed, so the default key handling still runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class StoreKeyCancelListener implements DialogInterface.OnKeyListener {
    final StoreView view;
    private final ProgressDialog dialog;

    StoreKeyCancelListener(StoreView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        dialog.cancel();
        return false;
    }
}
