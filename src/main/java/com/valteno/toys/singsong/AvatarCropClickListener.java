/*
 * Creates the registration activity's AvatarHelper on the first click and keeps it on the
 * activity, so every later click shows the pick dialog from that same helper.
 */
package com.valteno.toys.singsong;

import android.view.View;

import com.valteno.toys.crop.AvatarHelper;

final class AvatarCropClickListener implements View.OnClickListener {
    AvatarCropClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.avatarHelper == null) {
            activity.avatarHelper = new AvatarHelper(activity.activity, false);
        }
        activity.avatarHelper.showPickDialog();
    }
    final RegActivity activity;
}
