/*
 * Holds a WebViewReader and a Handler bound to the looper of the thread that constructs it.
 */
package com.valteno.toys.singsong;

import android.os.Handler;

public final class WebViewReaderHelper {
    
    final WebViewReader reader;
    Handler handler;
    
    public WebViewReaderHelper(WebViewReader webViewReader) {
        this.reader = webViewReader;
        handler = new Handler();
    }

}
