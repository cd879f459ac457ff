package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link met in a web page (the reader, the lyrics page) to the system.
 */
public final class ReaderDownloadListener implements DownloadListener {
    final Activity host;

    public ReaderDownloadListener(Activity activity) {
        this.host = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The download goes to whichever app handles the url. User agent, mime type and length are
        // not used.
        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
