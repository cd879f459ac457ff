/*
 * Shows two prebuilt alert dialogs with text and icons from app resources: a donate prompt whose
 * positive button opens the donation screen, and a message dialog with a single done button.
 */
package com.valteno.toys.util;

import android.app.AlertDialog;
import android.content.Context;

import com.valteno.toys.singsong.R;

public final class DialogUtils {

    public static void showDonateDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setIcon(R.drawable.mem_donate);
        builder.setTitle(context.getText(R.string.donate_title));
        // The listener keeps the context so it can start the donation activity after cancelling
        // the dialog.
        builder.setPositiveButton(context.getText(R.string.donate_more), new DonateClickListener(context));
        // Cancel only cancels the dialog.
        builder.setNegativeButton(context.getText(R.string.action_cancel), new CancelClickListener());
        builder.show();
    }

    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // The only button is placed in the negative slot, and pressing it cancels the dialog.
        builder.setNegativeButton(context.getText(R.string.action_done), new DoneClickListener());
        builder.show();
    }
}
