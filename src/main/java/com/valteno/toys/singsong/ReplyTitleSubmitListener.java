/*
 * Submit button of the title dialog: it disables itself at once, then with a non-empty title
 * dismisses the dialog and hands the dialog and button to doUploadRecord2; otherwise it shows a
 * hint toast.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ReplyTitleSubmitListener implements View.OnClickListener {
    final SongListActivity activity;

    private final Dialog dialog;
    private final View submitButton;

    ReplyTitleSubmitListener(SongListActivity activity, View submitButton,
            Dialog dialog) {
        this.activity = activity;
        this.submitButton = submitButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        submitButton.setEnabled(false);
        EditText tit = (EditText) dialog
                .findViewById(R.id.joke_title_edit);
        // A missing field counts the same as an empty one; the title is not trimmed, so spaces
        // alone pass.
        if (tit != null && !"".equals(tit.getText().toString())) {
            dialog.dismiss();
            activity.doUploadRecord2(dialog,
                    submitButton);
        } else {
            // No title: the button is enabled again so the user can fill it in and retry.
            submitButton.setEnabled(true);
            Toast.makeText(activity.activity,
                    R.string.recording_title_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
