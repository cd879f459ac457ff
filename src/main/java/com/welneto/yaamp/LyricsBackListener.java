/*
 * Moves the lyrics web view back one page in its history when the lyrics back button is clicked.
 */
package com.welneto.yaamp;

import android.view.View;

final class LyricsBackListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;

    LyricsBackListener(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 歌词回退
        activity.webView.goBack();

    }
}
