/*
 * Opens BankView on click, building the intent from the tool box's activity field but starting it
 * through the tool box view itself.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenBankAltClickListener
  implements android.view.View.OnClickListener
{

    OpenBankAltClickListener(MyToolBoxView toolboxview)
    {
        toolBoxView = toolboxview;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(toolBoxView.activity, BankView.class);
        toolBoxView.startActivity(intent);
    }

    final MyToolBoxView toolBoxView;
}
