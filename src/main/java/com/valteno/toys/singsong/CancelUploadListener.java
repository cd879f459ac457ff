/*
 * Click handler that closes an upload panel and swaps its buttons back: the panel and the hide
 * button are hidden and the show button becomes visible again.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.ImageButton;

final class CancelUploadListener implements View.OnClickListener {
    final UploadRetryPanelListener outer;
    private final View panel;
    private final ImageButton showButton;
    private final ImageButton hideButton;

    CancelUploadListener(UploadRetryPanelListener outer, View panel,
            ImageButton expandButton, ImageButton hideButton) {
        this.outer = outer;
        this.panel = panel;
        this.showButton = expandButton;
        this.hideButton = hideButton;
    }

    @Override
    public final void onClick(View v) {
        panel.setVisibility(View.GONE);
        // Either button may be null and is then skipped, while the panel itself must be non-null.
        if (showButton != null) {
            showButton.setVisibility(View.VISIBLE);
        }
        
        if (hideButton != null) {
            hideButton.setVisibility(View.GONE);
        }
    }
}
