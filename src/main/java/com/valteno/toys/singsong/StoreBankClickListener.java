/*
 * Click handler that starts BankView from the store view, using that view's activity field as the
 * intent's context; the clicked view is ignored.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class StoreBankClickListener implements View.OnClickListener {
    final StoreView view;

    StoreBankClickListener(StoreView view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.activity, BankView.class);
        view.startActivity(intent);
    }
}
