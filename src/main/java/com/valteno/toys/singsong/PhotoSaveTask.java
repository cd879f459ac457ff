/*
 * Worker that resolves the photo's cache path, downloads the file there if it is absent, and
 * reports what 0 on success or -1 on any exception.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.util.HttpUtil;

import java.io.File;

final class PhotoSaveTask
  implements Runnable
{

    PhotoSaveTask(PhotoItemView photositemview, Handler handler1)
    {
        photoView = photositemview;
        handler = handler1;
    }

    public final void run()
    {
        boolean flag;
        flag = false;
        Message message;
        File file;
        try
        {
            // The path is stored in photoView.title, which PhotoSaveHandler reads to load the
            // bitmap, so it is set before the message goes out.
            photoView.title = PhotoHelper.getPhotoCachePath(photoView.url, 2);
            file = new File(photoView.title);
            // download only when the photo is not cached yet
            if(!file.exists())
                HttpUtil.downloadToPath(photoView.url, photoView.title);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            flag = true;
        }
        message = handler.obtainMessage();
        // For example, an already cached file skips the download and sends 0.
        message.what = flag ? -1 : 0;
        handler.sendMessage(message);
        return;
    }

    final PhotoItemView photoView;
    private final Handler handler;
}
