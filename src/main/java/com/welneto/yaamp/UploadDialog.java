package com.welneto.yaamp;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Upload dialog that ignores the back key, so it cannot be closed by accident.
 */
final class UploadDialog extends Dialog {
    final SongPlayerAndRecorderActivity activity;

    UploadDialog(SongPlayerAndRecorderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the first back press keeps Dialog's own back handling from closing it. Events
        // of a held key still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
