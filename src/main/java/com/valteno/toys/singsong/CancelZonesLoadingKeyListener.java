/*
 * Dialog key listener that cancels the zones progress dialog on any key event, whatever the key or
 * action.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Cancels the zones loading progress dialog on any key
 */
final class CancelZonesLoadingKeyListener implements DialogInterface.OnKeyListener {

    private final ProgressDialog progressDialog;
    final ZonesChoosingListActivity host;

    CancelZonesLoadingKeyListener(ZonesChoosingListActivity zonesChoosingListActivity, ProgressDialog progressDialog) {
        this.host = zonesChoosingListActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The cancel comes first and false is returned, so the dialog still handles the key itself
        // afterwards.
        progressDialog.cancel();
        return false;
    }

}
