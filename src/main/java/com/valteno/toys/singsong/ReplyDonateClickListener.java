/*
 * Builds the donation text from two string resources joined by a newline and shows it through
 * DialogUtils.showDonateDialog on the reply screen.
 */
package com.valteno.toys.singsong;

import android.view.View;

import com.valteno.toys.util.DialogUtils;

final class ReplyDonateClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    ReplyDonateClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The getText results are concatenated as strings, so any styling in those resources is
        // lost.
        String donate_message = activity.activityContext.getText(R.string.donate_descrtipt_1)
                + "\n" + activity.activityContext.getText(R.string.donate_descrtipt_2);
        DialogUtils.showDonateDialog(activity.activityContext, donate_message);
    }

}
