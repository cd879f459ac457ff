/*
 * Click listener that dismisses the big-avatar dialog it was given; ShowBigAvatarClickListener
 * sets it on the dialog's whole layout, so a tap anywhere closes it.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.View;

final class DismissAvatarDialogClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final ShowBigAvatarClickListener host;

    DismissAvatarDialogClickListener(ShowBigAvatarClickListener showBigAvatarClickListener, AlertDialog dialog) {
        this.host = showBigAvatarClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
