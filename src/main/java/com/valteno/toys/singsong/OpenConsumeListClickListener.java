/*
 * On click, starts MyConsumeListActivity with an explicit intent whose context is the tool box's
 * activity; no extras are passed and no result is expected.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenConsumeListClickListener
  implements android.view.View.OnClickListener
{

    OpenConsumeListClickListener(MyToolBoxView toolboxview)
    {
        toolBoxView = toolboxview;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(toolBoxView.activity, MyConsumeListActivity.class);
        toolBoxView.startActivity(intent);
    }

    final MyToolBoxView toolBoxView;
}
