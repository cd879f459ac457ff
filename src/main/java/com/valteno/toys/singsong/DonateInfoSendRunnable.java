package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.api.ApiRequests;

import org.json.JSONObject;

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
		// Only an answer with donateTitle and donateDesc gives what = 1; anything else leaves what
		// at 0, which DonateInfoHandler handles in its failure branch.
		Message msg = handler.obtainMessage();
		try
		{
			JSONObject jb = new JSONObject(ApiRequests.getDonateInfo(activity));
			activity.donateTitle = jb.getJSONArray("donateTitle").toString();
			activity.donateDesc = jb.getString("donateDesc");
			msg.what = 1;
		}
		catch (Exception e)
		{
		}
		handler.sendMessage(msg);
	}
}
