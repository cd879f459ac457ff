/*
 * WebView client whose shouldOverrideUrlLoading returns false, so every link loads inside the
 * reader's WebView rather than in another app.
 */
package com.valteno.toys.singsong;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReaderWebViewClient extends WebViewClient
{

    ReaderWebViewClient(NewVersionIntroViewReader newversionintroviewreader)
    {
        reader = newversionintroviewreader;
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        return false;
    }

    final NewVersionIntroViewReader reader;
}
