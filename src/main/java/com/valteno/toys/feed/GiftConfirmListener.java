/*
 * Positive button of the send-gift confirmation. It sends a gift from the adapter's listTitle to
 * the tapped row's userId through FollowerAdapter2.sendGift, then dismisses the dialog.
 */
package com.valteno.toys.feed;

import android.content.DialogInterface;

final class GiftConfirmListener implements DialogInterface.OnClickListener {

    final UnfollowClickListener2 owner;
    private final int position;

    GiftConfirmListener(UnfollowClickListener2 unfollowadapter2, int i)
    {
        owner = unfollowadapter2;
        position = i;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.sendGift(owner.owner.listTitle, owner.owner.items.get(position).get("userId").toString(), owner.owner.context);
        dialog.dismiss();
	}

}
