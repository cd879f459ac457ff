/*
 * Receives the outcome of a background download on the handler's thread. On code 1 it puts the
 * file at imagePath into the view with AvatarHelper.loadBitmapInto and the stored size mode. Other
 * codes do nothing.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class PhotoViewLoadHandler extends Handler
{
    private final ImageView imageView;
    private final String imagePath;
    private final int sizeMode;
    
    PhotoViewLoadHandler(final ImageView imageView, final String imagePath, final int sizeMode) {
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
