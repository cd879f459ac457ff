/*
 * Negative button of the send-gift confirmation built by UnfollowClickListener2. It only dismisses
 * the dialog.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class GiftCancelListener implements DialogInterface.OnClickListener {

    final UnfollowClickListener2 owner;


    GiftCancelListener(UnfollowClickListener2 unfollowadapter2)
    {
        owner = unfollowadapter2;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
