/*
 * Cancels the given progress dialog on any key event it receives, behaving exactly like
 * CancelKeyListener.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelProgressKeyListener
  implements android.content.DialogInterface.OnKeyListener
{

    CancelProgressKeyListener(MyToolBoxView toolboxview, ProgressDialog progressdialog)
    {
        toolBoxView = toolboxview;
        progressDialog = progressdialog;
    }

    public final boolean onKey(DialogInterface dialogintrface, int i, KeyEvent keyevent)
    {
        // Cancel runs for each key event the dialog dispatches, down and up alike; false leaves
        // the event unconsumed.
        progressDialog.cancel();
        return false;
    }

    final MyToolBoxView toolBoxView;
    private final ProgressDialog progressDialog;
}
