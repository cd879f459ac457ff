/*
 * Closes the more-items screen by finishing StoreMoreView on any click.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class StoreMoreCloseListener implements View.OnClickListener {
    final StoreMoreView view;

    StoreMoreCloseListener(StoreMoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finish();
    }
}
