/*
 * Key listener for a progress dialog belonging to MyToolBoxView: any key event it receives cancels
 * that dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener
  implements android.content.DialogInterface.OnKeyListener
{

    CancelKeyListener(MyToolBoxView toolboxview, ProgressDialog progressdialog)
    {
        toolBoxView = toolboxview;
        progressDialog = progressdialog;
    }

    public final boolean onKey(DialogInterface dialogintrface, int i, KeyEvent keyevent)
    {
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs after the cancel.
        progressDialog.cancel();
        return false;
    }

    final MyToolBoxView toolBoxView;
    private final ProgressDialog progressDialog;
}
