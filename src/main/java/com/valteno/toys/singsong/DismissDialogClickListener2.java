/*
 * Button listener that only dismisses the dialog whose button was clicked, whichever button index
 * it receives.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;

final class DismissDialogClickListener2
  implements android.content.DialogInterface.OnClickListener
{

    DismissDialogClickListener2(MyToolBoxView toolboxview)
    {
        toolBoxView = toolboxview;
    }

    public final void onClick(DialogInterface dialogintrface, int i)
    {
        dialogintrface.dismiss();
    }

    final MyToolBoxView toolBoxView;
}
