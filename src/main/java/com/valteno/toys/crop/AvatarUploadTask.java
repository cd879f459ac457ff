/*
 * Background job that calls HttpUtil.downloadToPath with its two strings, then sends the handler
 * one message: what 1 on success, 0 if an exception was thrown.
 */
package com.valteno.toys.crop;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.HttpUtil;

final class AvatarUploadTask implements Runnable {
	private final Handler handler;
	private final String sourcePath;
	private final String remoteKey;

	AvatarUploadTask(Handler handler, String sourcePath, String remoteKey) {
		this.handler = handler;
		this.sourcePath = sourcePath;
		this.remoteKey = remoteKey;
	}

	@Override
	public final void run() {		
		Message msg = handler.obtainMessage();
		try {
			HttpUtil.downloadToPath(sourcePath, remoteKey);
			msg.what = 1;
		} catch (Exception e) {			
			msg.what = 0;
		}
		
		// Sent in both outcomes, so the receiver hears back exactly once.
		handler.sendMessage(msg);
	}

}
