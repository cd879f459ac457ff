/*
 * Click listener that finishes the PhotoItemView activity; the clicked view itself is ignored.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class PhotoFinishClickListener
  implements android.view.View.OnClickListener
{

    PhotoFinishClickListener(PhotoItemView photoitemview)
    {
        view = photoitemview;
    }

    public final void onClick(View view1)
    {
        view.finish();
    }

    final PhotoItemView view;
}
