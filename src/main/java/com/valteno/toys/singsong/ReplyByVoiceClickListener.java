package com.valteno.toys.singsong;

import android.view.View;

/**
 * Opens the voice recording dialog when clicked.
 */
final class ReplyByVoiceClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyByVoiceClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same action as RecordButtonClickListener; both open the one recording dialog.
        activity.showRecordingDialog();
    }

}
