/*
 * Picks, scales, caches, shows and uploads photos. showPhotoSourceDialog starts a camera or
 * gallery pick through PhotoSourceListener. decodeScaledPhoto turns the image at pendingPhotoUri
 * into a bitmap at most 640 pixels wide, and saveBitmap writes a bitmap as JPEG under the SD root.
 * getUploadedPhotoUrl and getPaycardUrl send the photo cache file to storage and return the
 * server's answer. loadPhotoAsync shows a remote ".png" photo from a local cache file, downloading
 * it first on a new thread when that file is absent.
 */
package com.valteno.toys.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.upload.client.FormUploader;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class PhotoHelper
{
    /**
     * Source of strings, dialogs, the content resolver and the API context; set once by the
     * constructor.
     */
    private Activity activity;
    int mode;
    /**
     * Static field shared by every instance. PhotoSourceListener sets it for a camera capture and
     * decodeScaledPhoto reads it, so it must be set before decoding.
     */
    public static Uri pendingPhotoUri;
    
    public PhotoHelper(final Activity activity, final int mode) {
        super();
        this.activity = null;
        this.mode = 1;
        this.activity = activity;
        this.mode = mode;
    }
    
    /**
     * The row order is a contract: PhotoSourceListener treats position 0 as the camera and any
     * other row as the album.
     */
    public final void showPhotoSourceDialog() {
        final String[] array = { this.activity.getString(R.string.take_use_camera), this.activity.getString(R.string.select_from_album) };
        final ArrayAdapter adapter = new ArrayAdapter<>(this.activity, android.R.layout.select_dialog_item, array);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.select_photo);
        builder.setAdapter(adapter, new PhotoSourceListener(this, this.activity));
        builder.create().show();
    }
    
    /**
     * s is relative to the SD root. An existing file is deleted and recreated, then the bitmap is
     * written as JPEG at quality 80, whatever extension s carries.
     */
    public static void saveBitmap(final String s, final Bitmap bitmap) {
        final File file = new File(String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + s);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            try {
                fileOutputStream.flush();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            try {
                fileOutputStream.close();
            }
            catch (IOException ex3) {
                ex3.printStackTrace();
            }
        }
        catch (IOException ex4) {
            ex4.printStackTrace();
        }
    }
    
    /**
     * Maps a ".png" URL to its local cache file; null or any other suffix gives "". For example,
     * "/p/abc.png" with n 1 gives root + photo dir + "abc.png_S.pht", and with any other n it
     * gives "abc.png.pht".
     */
    public static String getPhotoCachePath(final String s, final int n) {
        String string = "";
        if (s != null && s.endsWith(".png")) {
            String substring = "";
            if (s != null && s.endsWith(".png")) {
                substring = s.substring(s.lastIndexOf("/") + 1);
            }
            String s2 = String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.PHOTO_DIR + substring;
            if (n == 1) {
                s2 = String.valueOf(s2) + "_S";
            }
            string = String.valueOf(s2) + ".pht";
        }
        return string;
    }
    
    /**
     * Mode 1 decodes with an explicit sample size of 1, meaning full size. Other modes use the
     * decoder defaults. A missing or undecodable file leaves the view unchanged and returns null.
     */
    public static Bitmap loadBitmapInto(final ImageView imageView, final String path, final int n) {
        Bitmap decodeFile;
        if (n == 1) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            decodeFile = BitmapFactory.decodeFile(path, options);
        }
        else {
            decodeFile = BitmapFactory.decodeFile(path);
        }
        if (decodeFile != null) {
            imageView.setImageBitmap(decodeFile);
        }
        return decodeFile;
    }
    
    /**
     * Does nothing unless s ends with ".png" and b is true. The same n picks both the "_S" cache
     * name and the "!small128" download variant, so small files and small downloads stay paired.
     */
    public static void loadPhotoAsync(final String s, final ImageView imageView, final boolean b, final int n) {
        if (s != null && s.endsWith(".png") && b) {
            final String photoCachePath = getPhotoCachePath(s, n);
            if (!new File(photoCachePath).exists()) {
                // ThumbnailLoadHandler is built on the calling thread, so that thread needs a
                // Looper, such as the main thread. The view is then filled there once the download
                // finishes.
                final Small128ImageSaveTask small128ImageSaveTask = new Small128ImageSaveTask(new ThumbnailLoadHandler(imageView, photoCachePath, n), s, n, photoCachePath);
                new Thread(small128ImageSaveTask).start();
            }
            else {
                loadBitmapInto(imageView, photoCachePath, n);
            }
        }
    }
    
    /**
     * Decodes twice: a bounds-only pass, then a real decode. For a 2000x1500 image, inSampleSize
     * is 2000/640 = 3 and the target height is 1500*640/2000 = 480, so the result is scaled to
     * exactly 640x480. Images at most 640 wide are decoded unscaled. Any exception, including a
     * null second decode reaching createScaledBitmap, yields null.
     */
    public final Bitmap decodeScaledPhoto() {
        Bitmap decodeUri = null;
        try {
            // first pass only reads the image bounds
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            this.decodeUri(PhotoHelper.pendingPhotoUri, options);
            final int outHeight = options.outHeight;
            final int outWidth = options.outWidth;
            if (outWidth > 640) {
                final int inSampleSize = options.outWidth / 640;
                final int n = outHeight * 640 / outWidth;
                // outWidth and outHeight are decoder outputs and do not set the decoded size;
                // createScaledBitmap below fixes the final dimensions.
                options.outWidth = 640;
                options.outHeight = n;
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                decodeUri = Bitmap.createScaledBitmap(this.decodeUri(PhotoHelper.pendingPhotoUri, options), 640, n, true);
            }
            else {
                options.inJustDecodeBounds = false;
                decodeUri = this.decodeUri(PhotoHelper.pendingPhotoUri, options);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeUri;
    }
    
    /**
     * Reads the whole stream into memory in 1024-byte chunks, then decodes the bytes. With
     * inJustDecodeBounds set, only the options' bounds are filled and the bitmap is null. Null
     * options decode with defaults, and any failure returns null.
     */
    private Bitmap decodeUri(final Uri uri, final BitmapFactory.Options options) {
        final ContentResolver contentResolver = this.activity.getContentResolver();
        byte[] byteArray = null;
        Bitmap bitmap = null;
        try {
            final InputStream openInputStream = contentResolver.openInputStream(uri);
            final byte[] array = new byte[1024];
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                final int read = openInputStream.read(array);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
            }
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            openInputStream.close();
            if (byteArray != null) {
                if (options != null) {
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                }
                else {
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Returns "" when the photo cache file is missing. Otherwise it fetches upload parameters for
     * type "photo". A JSON reply with code "OK" drives FormUploader.upload with its policy,
     * signature and bucket, and a returned path starting with "/photos" is reported through
     * uploadPhotoCallback, whose reply is returned. A plain "FORBIDDEN" reply is returned
     * unchanged so callers can tell it apart; anything else gives "".
     */
    public final String getUploadedPhotoUrl() {
        final String string = String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.PHOTO_CACHE_FILE;
        final File file = new File(string);
        String s = "";
        if (file.exists()) {
            try {
                final String upyunUploadInfo = ApiRequests.getUpyunUploadInfo(this.activity, "photo");
                if (upyunUploadInfo != null && upyunUploadInfo.startsWith("{")) {
                    final JSONObject jsonObject = new JSONObject(upyunUploadInfo);
                    if ("OK".equals(jsonObject.getString("code"))) {
                        // getString throws when saveKey is absent, so such a reply ends in the
                        // catch and returns "".
                        jsonObject.getString("saveKey");
                        final String form2Api = FormUploader.upload(jsonObject.getString("policy"), jsonObject.getString("signature"), jsonObject.getString("bucket"), string);
                        if (form2Api != null && form2Api.startsWith("/photos")) {
                            s = ApiRequests.uploadPhotoCallback(this.activity, form2Api);
                        }
                    }
                }
                else if ("FORBIDDEN".equals(upyunUploadInfo)) {
                    s = upyunUploadInfo;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return s;
    }
    
    /**
     * Same flow as getUploadedPhotoUrl, using the same cache file, but with upload type "paycard",
     * the "/paycard" path prefix and uploadPaycardCallback.
     */
    public final String getPaycardUrl() {
        final String string = String.valueOf(SingSongMainActivity.SD_CARD_ROOT) + SingSongMainActivity.PHOTO_CACHE_FILE;
        final File file = new File(string);
        String s = "";
        if (file.exists()) {
            try {
                final String upyunUploadInfo = ApiRequests.getUpyunUploadInfo(this.activity, "paycard");
                if (upyunUploadInfo != null && upyunUploadInfo.startsWith("{")) {
                    final JSONObject jsonObject = new JSONObject(upyunUploadInfo);
                    if ("OK".equals(jsonObject.getString("code"))) {
                        jsonObject.getString("saveKey");
                        final String form2Api = FormUploader.upload(jsonObject.getString("policy"), jsonObject.getString("signature"), jsonObject.getString("bucket"), string);
                        if (form2Api != null && form2Api.startsWith("/paycard")) {
                            s = ApiRequests.uploadPaycardCallback(this.activity, form2Api);
                        }
                    }
                }
                else if ("FORBIDDEN".equals(upyunUploadInfo)) {
                    s = upyunUploadInfo;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return s;
    }
}
