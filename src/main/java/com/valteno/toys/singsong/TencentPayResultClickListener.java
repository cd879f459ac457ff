/*
 * Ends the Tencent payment screen on click: sets RESULT_OK (-1) on its activity with the view's
 * intent as data, then finishes it.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class TencentPayResultClickListener
  implements android.view.View.OnClickListener
{

    TencentPayResultClickListener(PayByTencentPayView paybytencentpayview)
    {
        payView = paybytencentpayview;
    }

    public final void onClick(View view)
    {
        payView.activity.setResult(-1, payView.intent);
        payView.activity.finish();
    }

    final PayByTencentPayView payView;
}
