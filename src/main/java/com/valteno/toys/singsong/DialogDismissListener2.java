/*
 * Click handler that dismisses the dialog given at construction; dismiss closes it without firing
 * a cancel listener, unlike cancel.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {
    final SongListActivity activity;
    private final Dialog dialog;

    DialogDismissListener2(SongListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
