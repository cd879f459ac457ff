/*
 * Opens a dialog holding the profile user's avatar and closes it on a tap. The image is loaded
 * through AvatarHelper from the path built out of host.userIcon with the argument 2.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valteno.toys.crop.AvatarHelper;

/**
 * Show big avatar image
 */
final class ShowBigAvatarClickListener implements View.OnClickListener {

    final UserProfileActivity host;

    ShowBigAvatarClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Inflated with a null parent because the dialog becomes its parent through setView.
        View layout = LayoutInflater.from(host.activity).inflate(R.layout.dialog_big_avatar, null);
        AlertDialog dialog = new AlertDialog.Builder(host.activity).create();
        ImageView imageView = (ImageView) layout.findViewById(R.id.big_avatar_holder);
        AvatarHelper.loadBitmapInto(imageView, 
                AvatarHelper.getAvatarPath(host.userIcon, 2), 2);
        dialog.setView(layout);
        dialog.show();
        DismissAvatarDialogClickListener closeClickListener;
        closeClickListener = new DismissAvatarDialogClickListener(this, dialog);
        // The listener goes on the whole layout rather than the image view, so a tap anywhere in
        // the dialog content dismisses it.
        layout.setOnClickListener(closeClickListener);
    }

}
