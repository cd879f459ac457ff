/*
 * Dialog that consumes the first press of the back key, so back cannot dismiss it, while every
 * other key goes to the default dialog handling.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyBlockingDialog extends Dialog {

    final CommentReplyViewActivity host;

    BackKeyBlockingDialog(CommentReplyViewActivity activity, Context context) {
        super(context);
        this.host = activity;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press, with repeat count 0, is consumed; repeats of a held key fall
        // through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
