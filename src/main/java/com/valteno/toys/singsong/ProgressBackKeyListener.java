/*
 * Key listener that cancels the held progress dialog on any key event it receives, down or up, not
 * only back, and returns false so default key handling still runs.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressBackKeyListener implements DialogInterface.OnKeyListener {
    final SongListActivity activity;

    private final ProgressDialog progressDialog;

    ProgressBackKeyListener(SongListActivity activity,
            ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        progressDialog.cancel();
        return false;
    }

}
