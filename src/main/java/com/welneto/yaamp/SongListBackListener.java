/*
 * Finishes the song list activity when the title-bar back view is clicked.
 */
package com.welneto.yaamp;

import android.content.Context;
import android.view.View;

/**
 * Title-bar back: closes the song list.
 */
final class SongListBackListener implements View.OnClickListener {
    final YaampActivity activity;
    private final Context context;

    SongListBackListener(YaampActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
