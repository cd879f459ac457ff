/*
 * Click listener that closes the rechargeable-card screen with RESULT_OK (-1), handing back the
 * view's intent as result data.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CardConfirmClickListener
  implements android.view.View.OnClickListener
{

    CardConfirmClickListener(RechargeableCardView rechargeablecardview)
    {
        cardView = rechargeablecardview;
    }

    public final void onClick(View view)
    {
        // setResult comes before finish so the result is in place when the activity closes.
        cardView.activity.setResult(-1, cardView.intent);
        cardView.activity.finish();
    }

    final RechargeableCardView cardView;
}
