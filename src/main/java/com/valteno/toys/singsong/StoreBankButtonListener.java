/*
 * Builds an explicit intent for BankView, with the store view's activity field as its context, and
 * starts it from the store view on click.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class StoreBankButtonListener implements View.OnClickListener {
    final StoreView view;

    StoreBankButtonListener(StoreView view) {
        this.view= view;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(view.activity, BankView.class);
        view.startActivity(intent);
    }
}
