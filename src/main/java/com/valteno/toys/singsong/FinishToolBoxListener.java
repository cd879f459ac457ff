/*
 * Click listener that finishes the MyToolBoxView activity whenever its view is clicked.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FinishToolBoxListener
  implements android.view.View.OnClickListener
{

    FinishToolBoxListener(MyToolBoxView toolboxview)
    {
        toolBoxView = toolboxview;
    }

    public final void onClick(View view)
    {
        toolBoxView.finish();
    }

    final MyToolBoxView toolBoxView;
}
