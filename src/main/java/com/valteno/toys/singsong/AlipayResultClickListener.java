/*
 * Click listener that ends the Alipay payment screen, returning RESULT_OK (-1) and the view's
 * intent to the activity that started it.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class AlipayResultClickListener
  implements android.view.View.OnClickListener
{

    AlipayResultClickListener(PayByAlipayView paybyalipayview)
    {
        payView = paybyalipayview;
    }

    public final void onClick(View view)
    {
        payView.activity.setResult(-1, payView.intent);
        payView.activity.finish();
    }

    final PayByAlipayView payView;
}
