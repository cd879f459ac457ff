/*
 * Chrome client for the reader's web view. It drives the progress bar while a page loads and, once
 * loading completes, puts the page title into the title bar.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

final class ReaderWebChromeClient2 extends WebChromeClient {

    final WebViewReader host;
    
    ReaderWebChromeClient2(WebViewReader webViewReader) {
        this.host = webViewReader;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden and the title set; any lower value shows the bar again, so a
        // new load after completion brings it back.
        if (newProgress == 100) {
            host.progressBar.setVisibility(View.GONE);
            TextView headTitle = (TextView) host.findViewById(R.id.title_bar); 
            headTitle.setText(view.getTitle());
        } else {
            host.progressBar.setVisibility(View.VISIBLE);
            host.progressBar.setProgress(view.getProgress());
        }
    }

}
