/*
 * Worker that fetches an image into destPath and reports code 1 to the reply handler, or 0 when
 * any exception occurs. Size 1 requests the "!small64" variant, so ".../y.png" is fetched as
 * ".../y.png!small64". Any other size fetches the plain URL.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.HttpUtil;

final class Small64ImageSaveTask implements Runnable
{
    private final String sourcePath;
    private final String destPath;
    private final int size;
    private final Handler replyHandler;
    
    Small64ImageSaveTask(final Handler replyHandler, final String sourcePath, final int size, final String destPath) {
        super();
        this.replyHandler = replyHandler;
        this.sourcePath = sourcePath;
        this.size = size;
        this.destPath = destPath;
    }
    
    @Override
    public final void run() {
        final Message obtainMessage = this.replyHandler.obtainMessage();
        try {
            String s = this.sourcePath;
            if (this.size == 1) {
                s = String.valueOf(s) + "!small64";
            }
            HttpUtil.downloadToPath(s, this.destPath);
            obtainMessage.what = 1;
        }
        catch (Exception ex) {
            obtainMessage.what = 0;
        }
        // Delivered to the handler's looper thread, where the file at destPath can be shown.
        this.replyHandler.sendMessage(obtainMessage);
    }
}
