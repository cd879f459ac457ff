/*
 * Starts BankView on each click; the intent's context is the tool box's activity, and the launch
 * goes through MyToolBoxView.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenBankClickListener
  implements android.view.View.OnClickListener
{

    OpenBankClickListener(MyToolBoxView toolboxview)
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
