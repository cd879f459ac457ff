/*
 * Opens the upload retry panel: hides one panel, shows another, brings the upload panel to the
 * front, and wires its retry and cancel buttons to fresh RetryUploadListener and
 * CancelUploadListener instances carrying this click's views and dialog. Nothing happens when the
 * upload panel is null.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

final class UploadRetryPanelListener implements View.OnClickListener {
    final SongListActivity activity;

    private final View uploadPanel;
    private final View hidePanel;
    private final View showPanel;

    private final ImageButton startButton;
    private final Dialog dialog;
    private final View feedbackView;
    private final ImageButton expandButton;

    UploadRetryPanelListener(SongListActivity activity, View uploadPanel, View hidePanel,
            View showPanel, ImageButton startButton, Dialog dialog,
            View feedbackView, ImageButton expandButton) {
        this.activity = activity;
        this.uploadPanel = uploadPanel;
        this.hidePanel = hidePanel;
        this.showPanel = showPanel;
        this.startButton = startButton;
        this.dialog = dialog;
        this.feedbackView = feedbackView;
        this.expandButton = expandButton;
    }

    @Override
    public final void onClick(View v) {
        if (uploadPanel != null) {
            if (hidePanel != null) {
                hidePanel.setVisibility(View.GONE);
            }
            if (showPanel != null) {
                showPanel.setVisibility(View.VISIBLE);
            }

            uploadPanel.bringToFront();
            uploadPanel.setVisibility(View.VISIBLE);
            // Both buttons are looked up in the activity's own layout rather than in the panel,
            // and each click sets new listeners that replace the old ones.
            View retryBtn = activity.activity.findViewById(R.id.retry_upload_btn);
            View cancelBtn = activity.activity
                    .findViewById(R.id.cancel_upload_btn);
            retryBtn.setOnClickListener(new RetryUploadListener(this,
                    uploadPanel, startButton, dialog, feedbackView));
            // Cancel gets expandButton as the one to show and startButton as the one to hide,
            // while retry hides startButton.
            cancelBtn.setOnClickListener(new CancelUploadListener(this,
                    uploadPanel, expandButton, startButton));
        }
    }
}
