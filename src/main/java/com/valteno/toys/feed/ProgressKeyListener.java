/*
 * Cancels the gift progress dialog on every key event, both press and release. It returns false,
 * so the dialog's own key handling, such as back, still runs.
 */
package com.valteno.toys.feed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener
    implements DialogInterface.OnKeyListener
{
    final FollowerAdapter2 owner;
    private final ProgressDialog dialog;

    ProgressKeyListener(FollowerAdapter2 followeradapter2, ProgressDialog progressdialog)
    {
        owner = followeradapter2;
        dialog = progressdialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent)
    {
        dialog.cancel();
        return false;
    }
}
