/*
 * Click handler that cancels the dialog passed in at construction, which also runs any cancel
 * listener attached to that dialog.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListenerTwo implements View.OnClickListener {
    final SongListActivity activity;
    private final Dialog dialog;

    DialogCancelListenerTwo(SongListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();   
    }
}
