/*
 * Cancels the photo view's progress dialog on any key event the dialog dispatches.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class PhotoCancelKeyListener
  implements android.content.DialogInterface.OnKeyListener
{

    PhotoCancelKeyListener(PhotoItemView photositemview, ProgressDialog progressdialog)
    {
        photoView = photositemview;
        dialog = progressdialog;
    }

    public final boolean onKey(DialogInterface dialogintrface, int i, KeyEvent keyevent)
    {
        // Returning false does not consume the event, so the dialog still applies its own key
        // handling afterwards.
        dialog.cancel();
        return false;
    }

    final PhotoItemView photoView;
    private final ProgressDialog dialog;
}
