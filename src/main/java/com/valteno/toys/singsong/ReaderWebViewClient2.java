/*
 * Web view client that returns false for every URL, so the reader's web view loads each link
 * itself.
 */
package com.valteno.toys.singsong;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReaderWebViewClient2 extends WebViewClient {

    final WebViewReader host;

    ReaderWebViewClient2(WebViewReader webViewReader) {
        this.host = webViewReader;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
