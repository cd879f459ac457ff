/*
 * Opens a themed list dialog of further actions for the song, titled from the comment activity's
 * context. The labels come from more_action_for_items, and MoreActionsItemListener maps each
 * picked position to an action, so the array order and that switch must stay in step.
 */
package com.valteno.toys.singsong;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

final class MoreActionsClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    MoreActionsClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(
                new ContextThemeWrapper(activity.activityContext, R.style.AlertDialogCustom));
        alertDialog.setTitle(activity.activityContext
                .getString(R.string.title_for_do_more));

        // The labels and the cancel text are read through the static
        // SingSongMainActivity.activity, so that activity must exist when this runs.
        alertDialog.setItems(SingSongMainActivity.activity
                .getResources().getStringArray(R.array.more_action_for_items),
                new MoreActionsItemListener(this));

        alertDialog
                .setNegativeButton(SingSongMainActivity.activity.getString(R.string.cancel), null);
        alertDialog.show();
    }

}
