/*
 * Keeps link navigation inside the embedded lyrics web view: returning false lets the view load
 * each URL itself instead of handing it elsewhere.
 */
package com.welneto.yaamp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LyricsWebViewClient extends WebViewClient {
    final SongPlayerAndRecorderActivity activity;

    LyricsWebViewClient(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
