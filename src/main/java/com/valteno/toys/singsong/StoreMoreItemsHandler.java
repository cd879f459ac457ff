/*
 * Main-thread handler for the more-items reply. Unless msg.what is -1, it parses the bundle's msg
 * string as a JSON array and appends one StoreItem per object to the static
 * StoreMoreView.storeItems. StoreItemAdapter then shows that list in the grid. The dialog is
 * cancelled whatever the code.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;

final class StoreMoreItemsHandler extends Handler {
    final StoreMoreView view;
    private final ProgressDialog dialog;

    StoreMoreItemsHandler(StoreMoreView view, final ProgressDialog dialog) {
        super();
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != -1) {
            Bundle data = msg.getData();
            // If the bundle has no msg, building the JSONArray fails and the catch below takes it,
            // the same as malformed text.
            String message = data.getString("msg");
            try {
                // Text that is not a JSON array fails here before anything is added, but the grid
                // is still set up with the existing list.
                JSONArray array = new JSONArray(message);
                int total = array.length();
                for (int i = 0; i < total; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    StoreItem item = new StoreItem(obj.getString("itemName"),
                            obj.getString("price"), obj.getString("itemImageUrl"),
                            obj.getString("itemDesc"), obj.getString("itemCode"),
                            obj.getInt("itemType"));
                    StoreMoreView.storeItems.add(item);
                }
            } catch (Exception e) {
            }
            GridView dashboard = (GridView)view.findViewById(R.id.dashboard_grid);
            dashboard.setAdapter(new StoreItemAdapter(view.activity));
            dashboard.setOnItemClickListener(view.activity);
        }
        dialog.cancel();
    }
}
