/*
 * Click listener that dismisses the reply dialog it was constructed with, leaving the host
 * activity open underneath.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.view.View;

final class DismissReplyDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final CommentReplyViewActivity host;

    DismissReplyDialogClickListener(CommentReplyViewActivity activity, Dialog dialog) {
        this.host = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
