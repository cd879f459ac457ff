/*
 * Positive-button listener for ResultDialogHandler's result dialog; a click just dismisses that
 * dialog and leaves the tool box screen open.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class DismissResultClickListener
  implements android.content.DialogInterface.OnClickListener
{

    DismissResultClickListener(ResultDialogHandler resultdialoghandler)
    {
        handler = resultdialoghandler;
    }

    public final void onClick(DialogInterface dialogintrface, int i)
    {
        dialogintrface.dismiss();
    }

    final ResultDialogHandler handler;
}
