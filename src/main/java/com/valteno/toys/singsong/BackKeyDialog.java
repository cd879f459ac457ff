/*
 * A dialog that swallows the first Back key press so Back does not close it; auto-repeated
 * presses, with a repeat count above zero, and all other keys go to the default Dialog handling.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyDialog extends Dialog {

    final CommentViewActivity activity;

    BackKeyDialog(CommentViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
