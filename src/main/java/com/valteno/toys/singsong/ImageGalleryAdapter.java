/*
 * Adapter that feeds a gallery of photos from an array of URLs. Each position gets one image view,
 * recycled when possible, and the view is filled by an asynchronous photo load.
 */
package com.valteno.toys.singsong;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.PhotoHelper;

/**
 * The image gallery adapter
 */
final class ImageGalleryAdapter extends BaseAdapter {

    final UserProfileActivity host;
    /**
     * Set at construction; getCount reads its length, so it must be non-null before the adapter is
     * attached.
     */
    String[] imageUrls = null;

    public ImageGalleryAdapter(UserProfileActivity host, String[] loadedPhotos) {
        this.host = host;
        this.imageUrls = loadedPhotos;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL, so callers get the index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given, otherwise inflates item_gallery_image
        // without attaching it, because the gallery attaches the returned view itself.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            LayoutInflater inflater = host.getLayoutInflater();
            imageView = (ImageView) inflater.inflate(R.layout.item_gallery_image, parent, false);
        }
        new PhotoHelper(host.activity, 1);
        // The view is returned before its image arrives; the third argument comes from
        // ServerHelper.canDownloadAvatar for the host activity.
        PhotoHelper.loadPhotoAsync(imageUrls[position], 
                imageView, ServerHelper.canDownloadAvatar(host.activity), 1);
        return imageView;
    }
}
