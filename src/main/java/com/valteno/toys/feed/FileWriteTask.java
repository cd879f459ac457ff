/*
 * Downloads an image on a worker thread and reports success in msg.what, which ImageLoadHandler
 * acts on when it is 1.
 */
package com.valteno.toys.feed;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.util.HttpUtil;

final class FileWriteTask implements Runnable {
	final CommentAdapter commentAdapter;
	private final Handler handler;
	private final String name;
	private final String content;

	FileWriteTask(CommentAdapter commentAdapter, Handler h, String sname,
			String imagePath) {
		this.commentAdapter = commentAdapter;
		this.handler = h;
		this.name = sname;
		this.content = imagePath;
	}

	@Override
	public final void run() {
		Message m = handler.obtainMessage();
		try {
			// A name of "a.png" is requested as "a.png!small64"; the second argument is the
			// imagePath given to the constructor.
			HttpUtil.downloadToPath(name + "!small64", content);
			m.what = 1;
		} catch (Exception e) {
			// Any exception yields 0, and a message is sent either way.
			m.what = 0;
		}
		handler.sendMessage(m);
	}
}
