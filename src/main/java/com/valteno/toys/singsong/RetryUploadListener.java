/*
 * Retry button of the upload panel: hides the panel and, if present, the given button, then runs
 * doUploadRecord2 again with the dialog and view captured when the panel was opened.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

final class RetryUploadListener implements View.OnClickListener {
    final UploadRetryPanelListener outer;
    private final Dialog dialog;
    private final ImageButton button;
    private final View panel;
    private final View view;

    RetryUploadListener(UploadRetryPanelListener outer, View panel,
            ImageButton button, Dialog dialog, View view) {
        this.outer = outer;
        this.panel = panel;
        this.button = button;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        panel.setVisibility(View.GONE);
        // The button may be null and is skipped then.
        if (button != null) {
            button.setVisibility(View.GONE);
        }

        outer.activity.doUploadRecord2(dialog, view);
    }
}
