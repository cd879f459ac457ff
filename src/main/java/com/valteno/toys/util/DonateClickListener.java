/*
 * Dialog button listener that cancels the dialog and then starts DonateInfoActivity from the
 * context it was built with.
 */
package com.valteno.toys.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valteno.toys.singsong.DonateInfoActivity;

final class DonateClickListener implements DialogInterface.OnClickListener {

    /**
     * This context is used to start the activity, so it must still be able to start one when the
     * button is pressed.
     */
    private final Context context;

    DonateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(context, DonateInfoActivity.class);
        context.startActivity(intent);
    }

}
