/*
 * Main-thread handler for SendMessageTask's result. A what of 1 shows a success toast; every other
 * code, including -1 for a rejected reply and -99 for an exception, shows a failure toast.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SendMessageResultHandler extends Handler 
{
	final SendMessageClickListener owner;
	
	SendMessageResultHandler(SendMessageClickListener p) 
	{
		owner = p;
	}

	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
			Toast.makeText(
					owner.activity.activity,
					R.string.message_send_success,
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(
					owner.activity.activity,
					R.string.message_send_failed,
					Toast.LENGTH_SHORT).show();
	}
}
