/*
 * Cancels the more-items progress dialog on any key event, key-down or key-up alike. It returns
 * false, so the event is not consumed and normal key handling goes on.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class StoreMoreKeyCancelListener implements DialogInterface.OnKeyListener {
    final StoreMoreView view;
    private final ProgressDialog dialog;

    StoreMoreKeyCancelListener(StoreMoreView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        dialog.cancel();
        return false;
    }
}
