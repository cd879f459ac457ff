/*
 * On click, creates a fresh PhotoHelper for the card view's activity and shows its photo-source
 * dialog.
 */
package com.valteno.toys.singsong;

import android.view.View;

import com.valteno.toys.crop.PhotoHelper;

final class CardStartClickListener
  implements android.view.View.OnClickListener
{

    CardStartClickListener(RechargeableCardView rechargeablecardview)
    {
        cardView = rechargeablecardview;
    }

    public final void onClick(View view)
    {
        // Each click replaces any earlier helper held in cardView.photoCrop.
        cardView.photoCrop = new PhotoHelper(cardView.activity, 2);
        cardView.photoCrop.showPhotoSourceDialog();
    }

    final RechargeableCardView cardView;
}
