/*
 * Launches PayByTencentPayView from BankView on click; the intent takes bankView.activityRef as
 * its context and carries no extras.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenTencentPayClickListener
  implements android.view.View.OnClickListener
{

    OpenTencentPayClickListener(BankView bankview)
    {
        bankView = bankview;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(bankView.activityRef, PayByTencentPayView.class);
        bankView.startActivity(intent);
    }

    final BankView bankView;
}
