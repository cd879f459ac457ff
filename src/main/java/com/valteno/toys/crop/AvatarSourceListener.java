package com.valteno.toys.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.File;

/**
 * Row 0 opens the camera with result code 1 into a temporary file, and any other row opens the
 * gallery chooser with result code 4; AvatarHelper.onActivityResult crops either one.
 */
final class AvatarSourceListener implements DialogInterface.OnClickListener
{
    final AvatarHelper owner;
    private final Activity activity;
    AvatarSourceListener(final AvatarHelper owner, final Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == 0) {
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The crop after the capture reads this file, and deletes it when done.
            AvatarHelper.pendingImageUri = Uri.fromFile(new File(String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + "tmp_avatar_" + System.currentTimeMillis() + ".jpg"));
            // The camera writes the full image to this uri. It is kept in a static field so
            // AvatarHelper finds it when the result returns.
            intent.putExtra("output", AvatarHelper.pendingImageUri);
            // With no camera app to answer, the stack trace is printed and nothing else happens.
            try {
                intent.putExtra("return-data", true);
                this.activity.startActivityForResult(intent, 1);
            }
            catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        else {
            final Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            // The chooser lets the user pick the picture app; the result comes back under request
            // code 4.
            this.activity.startActivityForResult(Intent.createChooser(intent2, this.activity.getString(R.string.complete_action_using)), 4);
        }
    }
}
