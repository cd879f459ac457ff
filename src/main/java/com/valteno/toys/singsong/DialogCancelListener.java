/*
 * Click handler that cancels the dialog given at construction; unlike dismiss, cancel also fires
 * the dialog's cancel listener if one is set.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final SongListActivity activity;
    private final Dialog dialog;

    DialogCancelListener(SongListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
