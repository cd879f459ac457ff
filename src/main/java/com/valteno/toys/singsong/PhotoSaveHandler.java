/*
 * Receives a save result: on what 0 it loads the file at photoView.title into photoView.imageView,
 * and any other value loads nothing.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.crop.PhotoHelper;

final class PhotoSaveHandler extends Handler
{

    PhotoSaveHandler(PhotoItemView photositemview, ProgressDialog progressdialog)
    {
        photoView = photositemview;
        dialog = progressdialog;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == 0)
            PhotoHelper.loadBitmapInto(photoView.imageView, photoView.title, 2);
        // The progress dialog is cancelled either way.
        dialog.cancel();
    }

    final PhotoItemView photoView;
    private final ProgressDialog dialog;
}
