package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

final class DonateInfoSendRunnable implements Runnable
{
	final DonateInfoActivity  activity;
	private final Handler handler;

	DonateInfoSendRunnable(DonateInfoActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		// obtainMessage leaves what at 0, which DonateInfoHandler handles in its failure branch.
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
