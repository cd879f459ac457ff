/*
 * Click listener with the same behaviour as OpenStoreAltClickListener: each click launches
 * StoreView, with no extras, from the tool box view.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenStoreClickListener2
  implements android.view.View.OnClickListener
{

    OpenStoreClickListener2(MyToolBoxView toolboxview)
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
