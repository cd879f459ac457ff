/*
 * Click listener that finishes the host WebViewReader activity, closing the page it shows.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CloseWebViewClickListener implements View.OnClickListener {

    final WebViewReader host;
    
    CloseWebViewClickListener(WebViewReader webViewReader) {
        this.host = webViewReader;
    }

    @Override
    public final void onClick(View v) {
        host.finish();
    }

}
