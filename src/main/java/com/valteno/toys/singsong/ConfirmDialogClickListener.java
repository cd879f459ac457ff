/*
 * Dialog button listener that passes its stored message, the tool box's activity and the clicked
 * dialog to MyToolBoxView.runWithProgress.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class ConfirmDialogClickListener
  implements android.content.DialogInterface.OnClickListener
{

    /**
     * s is kept unchanged and forwarded on every click; the button index i is ignored.
     */
    ConfirmDialogClickListener(MyToolBoxView toolboxview, String s)
    {
        toolBoxView = toolboxview;
        message = s;
    }

    public final void onClick(DialogInterface dialogintrface, int i)
    {
        toolBoxView.runWithProgress(message, toolBoxView.activity, dialogintrface);
    }

    final MyToolBoxView toolBoxView;
    private final String message;
}
