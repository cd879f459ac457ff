/*
 * Dismisses the given dialog when the view it is set on is clicked. FullTitleClickListener sets it
 * on that dialog's own content view.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;
    final FullTitleClickListener owner;

    DialogDismissListener(FullTitleClickListener owner,
            AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
