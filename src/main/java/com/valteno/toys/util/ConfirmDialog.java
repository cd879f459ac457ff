/*
 * Builds and immediately shows a two-button alert dialog in one static call, with an optional
 * title.
 */
package com.valteno.toys.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialog {

    public static void showConfirmDialog(Context context, CharSequence title, CharSequence message,
            CharSequence okLabel, DialogInterface.OnClickListener okListener, CharSequence cancelLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // A null title leaves the dialog untitled rather than failing.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(okLabel, okListener);
        // Passing no listener makes the negative button simply dismiss the dialog.
        builder.setNegativeButton(cancelLabel, null);

        AlertDialog alert = builder.create();
        alert.show();
    }
}
