package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a throwaway alert on click whose message is the clicked view's toString. The dialog uses
 * the adapter's activity as its context, and its Cool button only closes it.
 */
final class DemoClickListener implements View.OnClickListener {
    DemoClickListener(RecommendationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("hello from " + v);
        builder.setPositiveButton("Cool", null);
        builder.show();
    }
    final RecommendationAdapter adapter;
}
