/*
 * Dialog button listener that cancels the dialog it belongs to.
 */
package com.valteno.toys.util;

import android.content.DialogInterface;

final class DoneClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
