/*
 * Dialog in the R.style.MyDialog theme that consumes a Back key-down whose repeat count is 0, so a
 * plain Back press is not passed to the default handling. Every other key event, including repeats
 * from a held Back key, goes to Dialog.onKeyDown.
 */
package com.valteno.toys.singsong;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class FullScreenDialog extends Dialog {
    final SongListActivity activity;

    FullScreenDialog(SongListActivity activity, Context context) {
        super(context, R.style.MyDialog);
        this.activity = activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 ? true : super.onKeyDown(
                keyCode, event);
    }
}
