package com.valteno.toys.singsong;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link met in the reader page to the system.
 */
final class ReaderDownloadListener implements DownloadListener {
    final WebViewReader host;

    ReaderDownloadListener(WebViewReader webViewReader) {
        this.host = webViewReader;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
