/*
 * Click handler that reloads the user's photos by calling UserPhotosActivity.loadPhotos, with no
 * checks of its own.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class PhotoRefreshListener implements View.OnClickListener {

    PhotoRefreshListener(UserPhotosActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.loadPhotos();
    }
    final UserPhotosActivity activity;
}
