/*
 * Background runnable that lets the activity's uploadVoiceReply fill a message with the upload
 * result, then sends it to the handler.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class SubmitReplyTask implements Runnable {
	final SubmitReplyClickListener submitReplyListener;
	private final Handler handler;

	SubmitReplyTask(SubmitReplyClickListener submitReplyListenerPara, Handler handlerPara){
		submitReplyListener = submitReplyListenerPara;
		handler = handlerPara;
	}

	@Override
	public final void run(){
		final Message result = handler.obtainMessage();
		// uploadVoiceReply runs on this worker thread and fills in the message in place. The
		// message is sent only after that call returns.
		submitReplyListener.activity.uploadVoiceReply(result);
		handler.sendMessage(result);
	}
}
