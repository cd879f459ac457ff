/*
 * Closes the store screen by finishing the StoreView activity on any click.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class StoreCloseClickListener implements View.OnClickListener {
    final StoreView view;

    StoreCloseClickListener(StoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finish();
    }
}
