/*
 * Opens the StoreMoreView screen from the store view on click, using the store view's activity
 * field as the intent's context.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class StoreMoreClickListener implements View.OnClickListener{
    final StoreView view;

    StoreMoreClickListener(StoreView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.activity, StoreMoreView.class);
        view.startActivity(intent);
    }
}
