/*
 * Mirrors the page-load progress of the lyrics web view onto the activity's progress bar. The bar
 * is shown and updated at any value below 100 and hidden once the load reaches 100, so it only
 * appears while a page loads.
 */
package com.welneto.yaamp;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LyricsChromeClient extends WebChromeClient {
    final SongPlayerAndRecorderActivity activity;

    LyricsChromeClient(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(view.getProgress());
        }
    }
}
