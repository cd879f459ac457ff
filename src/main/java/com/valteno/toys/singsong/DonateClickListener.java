/*
 * Click handler for the donate icon that joins two donate description strings with a newline and
 * shows them in the donate dialog.
 */
package com.valteno.toys.singsong;

import android.view.View;

import com.valteno.toys.util.DialogUtils;

final class DonateClickListener implements View.OnClickListener {

    DonateClickListener(UserProfileLoadHandler h) {
        this.handler = h;
    }

    @Override
    public final void onClick(View view) {
        // The context is reached through the load handler's activity.activity chain, the same
        // screen that created this listener.
        String msg = handler.activity.activity.getText(R.string.donate_descrtipt_1) + "\n" + handler.activity.activity.getText(R.string.donate_descrtipt_2);
        DialogUtils.showDonateDialog(handler.activity.activity, msg);
    }
    final UserProfileLoadHandler handler;
}
