/*
 * Main-thread handler for the store item reply. For any code other than -1, it parses the bundle's
 * msg string as a JSON array and appends one StoreItem per object to the static
 * StoreView.storeItems. It then attaches a StoreItemAdapter2 to the grid, with the activity as the
 * item click listener. The progress dialog is cancelled for every code.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;

final class StoreItemsHandler extends Handler {
    final StoreView view;
    private final ProgressDialog dialog;

    StoreItemsHandler(StoreView view, ProgressDialog dialog) {
        super();
        this.view =view;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != -1) {
            final Bundle data = msg.getData();
            String message = data.getString("msg");

            try {
                JSONArray array = new JSONArray(message);
                int total = array.length();
                // A bad element ends the loop there: items parsed before it stay in the list,
                // later ones are dropped, and the grid is still set up.
                for (int i = 0; i < total; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    StoreItem item = new StoreItem(obj.getString("itemName"), obj
                            .getString("price"), obj.getString("itemImageUrl"),
                            obj.getString("itemDesc"), obj
                                    .getString("itemCode"), obj
                                    .getInt("itemType"));

                    // The list is not cleared here, so each reply adds to whatever it already
                    // holds.
                    StoreView.storeItems.add(item);

                }
            } catch (Exception ex) {

            }

            GridView dashboard = (GridView)view.findViewById(R.id.dashboard_grid);
            dashboard.setAdapter(new StoreItemAdapter2(view.activity));
            dashboard.setOnItemClickListener(view.activity);
        }
        dialog.cancel();
    }
}
