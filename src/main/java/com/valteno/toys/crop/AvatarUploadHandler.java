/*
 * Reacts, on the handler's own thread, to the result message of an avatar upload. It first closes
 * the progress dialog. On code 1 it copies the local avatar cache file to a path derived from the
 * uploaded URL, records that URL in the "loginUser" preferences and refreshes the screen. Code -2
 * shows a forbidden-action toast and any other code shows a failure toast. The codes and the
 * "fileUrl" data key are the ones AvatarUploadTask2 sends.
 */
package com.valteno.toys.crop;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.toys.callback.Callback;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.SdCardFiles;

import java.io.File;

final class AvatarUploadHandler extends Handler
{
    final AvatarHelper owner; private final ProgressDialog progressDialog;
    
    AvatarUploadHandler(final AvatarHelper owner, final ProgressDialog progressDialog) {
        super();
        this.owner = owner;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        // Cancelled before any branch, so the dialog closes whatever the outcome.
        this.progressDialog.cancel();
        if (1 == message.what) {
            Toast.makeText(this.owner.activity, R.string.success_upload_avatar, Toast.LENGTH_SHORT).show();
            final String string = message.getData().getString("fileUrl");
            AvatarHelper.getAvatarPath(string, 2);
            String destPath;
            // The destination depends on the mode. With loginRequired set, the file name after the
            // last slash is kept, so a URL ending in "/a/b.png" gives SD root + avatar dir +
            // "b.png.avt". AvatarUploadTask2 sends code 1 only for URLs ending in ".png", so this
            // branch sets a path for its messages.
            if (this.owner.loginRequired) {
                // group avatars are stored under the avatar dir using the uploaded file name
                destPath = "";
                if (string != null && string.endsWith(".png")) {
                    String substring = "";
                    if (string != null && string.endsWith(".png")) {
                        substring = string.substring(string.lastIndexOf("/") + 1);
                    }
                    destPath = String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.AVATAR_DIR + substring;
                    destPath = String.valueOf(destPath) + ".avt";
                }
            }
            else {
                destPath = AvatarHelper.getAvatarPath(string, 2);
            }
            // The same cache file the upload task sent is copied under the URL-derived name, so
            // the image is available locally without a download.
            final File file = new File(String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.AVATAR_CACHE_FILE);
            final File file2 = new File(destPath);
            try {
                SdCardFiles.copyFile(file, file2);
                final SharedPreferences.Editor edit = this.owner.activity.getSharedPreferences("loginUser", 0).edit();
                // The group case stores the URL as "group_avatar" and redraws every registered
                // avatar view from it through Universal Image Loader. The other case stores
                // "avatar" and casts the activity to Callback, which throws if the activity does
                // not implement it.
                if (this.owner.loginRequired) {
                    edit.putString("group_avatar", string);
                    for (final ImageView imageView : this.owner.avatarViews) {
                        ImageLoader.getInstance().displayImage(string, imageView);
                    }
                }
                else {
                    // committed before onComplete, which shows the avatar the preference names
                    edit.putString("avatar", string).commit();
                    ((com.valteno.toys.callback.Callback)this.owner.activity).onComplete();
                }
                edit.commit();
            }
            catch (Exception ex) {
                // A failed copy or cast only prints the trace; the success toast has already been
                // shown.
                ex.printStackTrace();
            }
        }
        else if (-2 == message.what) {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.uploading_action_user_forbidden), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this.owner.activity, R.string.failed_upload_avatar, Toast.LENGTH_SHORT).show();
        }
    }
}
