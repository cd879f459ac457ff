/*
 * Dialog button callback that closes the profile screen reached through the load handler, used
 * when a profile cannot be shown.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

    FinishDialogListener(UserProfileLoadHandler h) {
        this.handler = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.activity.finish();
    }
    final UserProfileLoadHandler handler;
}
