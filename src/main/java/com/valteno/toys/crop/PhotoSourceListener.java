/*
 * Handles the row picked in PhotoHelper's source dialog. Row 0 launches a camera capture that
 * writes to the photo cache file, with request code 1. Any other row opens a chooser for image
 * content with request code 3. The camera branch also sets PhotoHelper.pendingPhotoUri, which
 * decodeScaledPhoto later reads, so handling of result code 1 depends on this assignment.
 */
package com.valteno.toys.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.File;

final class PhotoSourceListener implements DialogInterface.OnClickListener
{
    final PhotoHelper owner;
    private final Activity activity;
    PhotoSourceListener(final PhotoHelper owner, final Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == 0) {
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            PhotoHelper.pendingPhotoUri = Uri.fromFile(new File(String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.PHOTO_CACHE_FILE));
            // The "output" extra tells the camera app where to write the full image, and the
            // static field keeps that URI for the result code.
            intent.putExtra("output", PhotoHelper.pendingPhotoUri);
            try {
                intent.putExtra("return-data", true);
                this.activity.startActivityForResult(intent, 1);
            }
            catch (ActivityNotFoundException ex) {
                // With no camera app, the exception is only printed and nothing opens.
                ex.printStackTrace();
            }
        }
        else {
            final Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            this.activity.startActivityForResult(Intent.createChooser(intent2, this.activity.getString(R.string.complete_action_using)), 3);
        }
    }
}
