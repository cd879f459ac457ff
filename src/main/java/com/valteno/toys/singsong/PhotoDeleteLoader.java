/*
 * Main-thread Handler that finishes a photo delete started from a context menu. On what 1 it
 * removes the photo at the menu's position, refreshes the grid adapter and toasts success. Any
 * other code toasts failure.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.Toast;

final class PhotoDeleteLoader extends Handler {

    PhotoDeleteLoader(UserPhotosActivity activity, AdapterView.AdapterContextMenuInfo info) {
        this.activity = activity;
        this.menuInfo = info;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The position was captured when the menu opened, so photoList must not change before
            // this message arrives.
            activity.photoList.remove(menuInfo.position);
            activity.photoData.notifyDataSetChanged();
            Toast.makeText(activity.activity, R.string.fav_delete_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.activity, R.string.fav_delete_failed, Toast.LENGTH_SHORT).show();
        }
    }
    final UserPhotosActivity activity;
    private final AdapterView.AdapterContextMenuInfo menuInfo;
}
