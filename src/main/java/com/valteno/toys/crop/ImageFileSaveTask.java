/*
 * Worker that downloads the file at sourcePath to the avatar cache path AvatarHelper derives from
 * it. It then sends the reply handler code 1 on success, or 0 if the download throws.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.HttpUtil;

final class ImageFileSaveTask implements Runnable
{
    private final Handler replyHandler;
    private final String sourcePath;
    ImageFileSaveTask(final Handler replyHandler, final String sourcePath) {
        super();
        this.replyHandler = replyHandler;
        this.sourcePath = sourcePath;
    }
    
    @Override
    public final void run() {
        final Message obtainMessage = this.replyHandler.obtainMessage();
        try {
            final String sourcePath = this.sourcePath;
            // The one string serves as both the download URL and the key from which the cache path
            // is built.
            HttpUtil.downloadToPath(sourcePath, AvatarHelper.getAvatarCachePath(sourcePath));
            obtainMessage.what = 1;
        }
        catch (Exception ex) {
            obtainMessage.what = 0;
        }
        this.replyHandler.sendMessage(obtainMessage);
    }
}
