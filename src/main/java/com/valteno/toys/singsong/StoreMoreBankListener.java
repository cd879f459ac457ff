/*
 * Starts BankView from the more-items screen, using that screen's activity field as the intent's
 * context; the clicked view is ignored.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class StoreMoreBankListener implements View.OnClickListener {
    final StoreMoreView view;

    StoreMoreBankListener(StoreMoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.activity, BankView.class);
        view.startActivity(intent);
    }
}
