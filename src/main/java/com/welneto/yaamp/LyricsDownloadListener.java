package com.welneto.yaamp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link met in the lyrics page to the system.
 */
final class LyricsDownloadListener implements DownloadListener {
    final SongPlayerAndRecorderActivity activity;

    LyricsDownloadListener(SongPlayerAndRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
