/*
 * Mirrors page loading in the reader: a progress bar while loading, then a hidden bar and the page
 * title in the title bar when done.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

final class ReaderWebChromeClient extends WebChromeClient
{

    ReaderWebChromeClient(NewVersionIntroViewReader newversionintroviewreader)
    {
        reader = newversionintroviewreader;
    }

    public final void onProgressChanged(WebView webview, int i)
    {
        // Only exactly 100 counts as finished; other values show the bar and set it from
        // webview.getProgress() rather than from i.
        if(i == 100)
        {
            reader.progressBar.setVisibility(View.GONE);
            ((TextView)reader.findViewById(R.id.title_bar)).setText(webview.getTitle());
        } else
        {
            reader.progressBar.setVisibility(View.VISIBLE);
            reader.progressBar.setProgress(webview.getProgress());
        }
    }

    final NewVersionIntroViewReader reader;
}
