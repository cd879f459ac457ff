/*
 * Shows the outcome of a recording upload on the handler's thread. It re-enables the send button,
 * toasts a message chosen by msg.what, hides the progress view, shows an upload tip, and swaps the
 * fail and success buttons. Only what 1 counts as success and also cancels the dialog.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

final class UploadStatusHandler extends Handler {
    final SongListActivity activity;

    private final View progressView;
    private final Dialog dialog;
    private final View sendButton;
    private final ImageButton failButton;
    private final ImageButton successButton;

    UploadStatusHandler(SongListActivity activity, View sendButton, Dialog dialog,
            View progressView, ImageButton failButton, ImageButton successButton) {
        this.activity = activity;
        this.sendButton = sendButton;
        this.dialog = dialog;
        this.progressView = progressView;
        this.failButton = failButton;
        this.successButton = successButton;
    }

    @Override
    public final void handleMessage(Message msg) {
        sendButton.setEnabled(true);

        // Starts as failure so every code but 1 takes the fail path below.
        boolean fail = true;
        // getData never returns null, so when no bundle was set the two strings are just null.
        Bundle data = msg.getData();
        @SuppressWarnings("unused")
        String code = data.getString("retcode");
        String retMsg = data.getString("retmsg");

        if (msg.what == 1) {
            fail = false;
            Toast.makeText(activity.activity, retMsg, Toast.LENGTH_LONG).show();
            dialog.cancel();
        } else if (msg.what == -1) {
            String msgTxt = activity.getString(R.string.uploading_action_too_short);
            Toast.makeText(activity.activity, msgTxt, Toast.LENGTH_LONG).show();
        } else if (msg.what == -2) {
            Toast.makeText(activity.activity, retMsg, Toast.LENGTH_LONG).show();
        } else {
            String msgTxt = activity.getString(R.string.uploading_action_fail);
            Toast.makeText(activity.activity, msgTxt, Toast.LENGTH_LONG).show();
        }
        // The progress view is hidden for every outcome.
        progressView.setVisibility(View.GONE);

        if (fail) {
            activity.showUploadTips(R.string.uploading_action_fail);

            // Each button is optional and skipped when null.
            if (failButton != null) {
                failButton.setVisibility(View.VISIBLE);
            }
            if (successButton != null) {
                successButton.setVisibility(View.GONE);
            }
        } else {
            activity.showUploadTips(R.string.uploading_action_success);
            if (failButton != null) {
                failButton.setVisibility(View.GONE);
            }
            if (successButton != null) {
                successButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
