/*
 * Receives the result of the Small128ImageSaveTask that PhotoHelper.loadPhotoAsync starts. On code
 * 1 it shows the downloaded file at imagePath through PhotoHelper.loadBitmapInto, where size mode
 * 1 decodes at full size.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ThumbnailLoadHandler extends Handler
{
    private final ImageView imageView;
    private final String imagePath;
    private final int sizeMode;
    
    ThumbnailLoadHandler(final ImageView imageView, final String imagePath, final int sizeMode) {
        super();
        this.imageView = imageView;
        this.imagePath = imagePath;
        this.sizeMode = sizeMode;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (1 == message.what) {
            PhotoHelper.loadBitmapInto(this.imageView, this.imagePath, this.sizeMode);
        }
    }
}
