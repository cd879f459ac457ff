/*
 * A Dialog that consumes the initial back-key press so back cannot close it, while every other key
 * keeps the default Dialog handling.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyBlockDialog extends Dialog {
    final SongListActivity activity;

    BackKeyBlockDialog(SongListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key so the dialog cannot be closed with it
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Returning true marks the event handled; held-key repeats, with a repeat count above
            // zero, still reach the default handling below.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
