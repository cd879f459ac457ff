/*
 * Main-thread half of a background download. On code 1 it decodes the file at imagePath into the
 * view through AvatarHelper.loadBitmapInto, using the given size mode. On any other code the view
 * keeps its current image.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageViewLoadHandler extends Handler
{
    private final ImageView imageView;
    private final String imagePath;
    private final int sizeMode;
    
    ImageViewLoadHandler(final ImageView imageView, final String imagePath, final int sizeMode) {
        super();
        this.imageView = imageView;
        this.imagePath = imagePath;
        this.sizeMode = sizeMode;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (1 == message.what) {
            AvatarHelper.loadBitmapInto(this.imageView, this.imagePath, this.sizeMode);
        }
    }
}
