/*
 * Handles the failure dialog's button by closing the earlier dialog, finishing the tool box
 * activity, then dismissing the clicked dialog itself.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements android.content.DialogInterface.OnClickListener
{

    ExitDialogClickListener(ResultDialogHandler resultdialoghandler, DialogInterface dialogintrface)
    {
        handler = resultdialoghandler;
        dialog = dialogintrface;
    }

    public final void onClick(DialogInterface dialogintrface, int i)
    {
        // dialog is the one passed in at construction, not the clicked one.
        dialog.dismiss();
        handler.toolBoxView.activity.finish();
        dialogintrface.dismiss();
    }

    final ResultDialogHandler handler;
    private final DialogInterface dialog;
}
