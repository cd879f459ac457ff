/*
 * Upload button handler that acts only for a positive userId: it creates a fresh PhotoHelper,
 * stores it on the activity and shows its photo source dialog. Otherwise the click does nothing.
 */
package com.valteno.toys.singsong;

import android.view.View;

import com.valteno.toys.crop.PhotoHelper;

final class PhotoUploadListener implements View.OnClickListener {

    PhotoUploadListener(UserPhotosActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        if (activity.userId > 0) {
            activity.imageCropper = new PhotoHelper(activity.activity, 1);
            activity.imageCropper.showPhotoSourceDialog();
        }
    }
    final UserPhotosActivity activity;
}
