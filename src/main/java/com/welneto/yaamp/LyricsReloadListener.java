/*
 * Reloads the current lyrics page in the activity's web view when the reload button is clicked.
 */
package com.welneto.yaamp;

import android.view.View;

final class LyricsReloadListener implements View.OnClickListener {
    final SongPlayerAndRecorderActivity activity;
    LyricsReloadListener(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View v) {
        // 歌词刷新
        activity.webView.reload();
    }
}
