/*
 * Closes the dialog whose button was clicked by cancelling it, whichever button index is passed.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final SongListLoadHandler listHandler;

    DialogCancelListener2(SongListLoadHandler listHandler) {
        this.listHandler = listHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
