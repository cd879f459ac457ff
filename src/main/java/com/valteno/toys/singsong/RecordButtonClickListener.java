package com.valteno.toys.singsong;

import android.view.View;

/**
 * Opens the voice recording dialog when clicked.
 */
final class RecordButtonClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    RecordButtonClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same action as ReplyByVoiceClickListener; both open the one recording dialog.
        activity.showRecordingDialog();
    }

}
