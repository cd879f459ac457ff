/*
 * Click handler that cancels the dialog it was built with and then calls the activity's
 * removeTimer, in that order.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DialogCancelAndHideListener implements View.OnClickListener {
    final SongListActivity activity;
    private final Dialog dialog;

    DialogCancelAndHideListener(SongListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        activity.removeTimer();   
    }
}
