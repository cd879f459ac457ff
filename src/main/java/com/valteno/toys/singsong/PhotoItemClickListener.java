package com.valteno.toys.singsong;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes on the clicked grid position, not the row id, to UserPhotosActivity.openPhoto.
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    PhotoItemClickListener(UserPhotosActivity a) {
        this.activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        UserPhotosActivity.openPhoto(activity, i);
    }
    final UserPhotosActivity activity;
}
