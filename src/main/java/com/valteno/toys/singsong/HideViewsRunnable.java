/*
 * Runnable that hides both the text view and the other view it holds, using GONE so neither keeps
 * its layout space.
 */
package com.valteno.toys.singsong;

import android.view.View;
import android.widget.TextView;

final class HideViewsRunnable implements Runnable {
    final SongListActivity activity;
    private final View view;
    private final TextView textView;

    HideViewsRunnable(SongListActivity activity, TextView textView, View v1) {
        this.activity = activity;
        this.textView = textView;
        this.view = v1;
    }

    @Override
    public final void run() {
        textView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}
