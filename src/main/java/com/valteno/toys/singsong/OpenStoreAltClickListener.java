/*
 * Starts StoreView on every click, using an explicit intent built from the tool box's activity and
 * launched via MyToolBoxView.startActivity.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenStoreAltClickListener
  implements android.view.View.OnClickListener
{

    OpenStoreAltClickListener(MyToolBoxView toolboxview)
    {
        toolBoxView = toolboxview;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(toolBoxView.activity, StoreView.class);
        toolBoxView.startActivity(intent);
    }

    final MyToolBoxView toolBoxView;
}
