/*
 * Main-thread handler for the donation info request. On what 1 it parses the JSON array string
 * saved in donateTitle into name and content rows, shows them through a new DonateWayAdapter and
 * puts donateDesc into the donateNames text; any other code shows a query-failed toast. The
 * progress dialog is cancelled in both cases.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.feed.DonateWayAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class DonateInfoHandler extends Handler
{
	final DonateInfoActivity activity;
	private final ProgressDialog dialog;

	DonateInfoHandler(DonateInfoActivity activity, ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	

	@Override
	public final void handleMessage(final Message msg)
	{
		if (msg.what == 1)
		{
			try
			{
				
				
				JSONArray jsonArray = new JSONArray(activity.donateTitle);

					// An empty array leaves the previous rows and adapter untouched.
					if (jsonArray.length() > 0)
					{
						activity.dataList.clear();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HashMap<String, Object> userMap = new HashMap<String, Object>();
							userMap.put("name", jsonObject.getString("name"));
							userMap.put("content", jsonObject.getString("content"));
							activity.dataList.add(userMap);
						}
						
						activity.adapter = new DonateWayAdapter(
								activity.activity, activity.dataList);
						activity.itemList.setAdapter(activity.adapter);

					}
				

				
				TextView donateNames = (TextView) activity
						.findViewById(R.id.donateNames);
				donateNames.setText(activity.donateDesc);
				
			}
			catch (Exception jsonException)
			{

				// A parse error, such as a missing name or content key, skips everything after it,
				// so the description text may stay unset.
				jsonException.printStackTrace();
			}
		}
		else
		{

			Toast.makeText(activity.activity,
					activity.getResources().getText(R.string.query_failed),
					Toast.LENGTH_SHORT).show();

		}

		dialog.cancel();
	}

}
