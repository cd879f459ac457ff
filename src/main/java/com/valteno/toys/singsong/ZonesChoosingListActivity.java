/*
 * Shows zones in a list with a footer. onCreate builds an adapter over the zones list, adds the
 * footer and buttons, then calls loadZones, which shows a progress dialog and runs LoadZonesTask
 * on a new thread with ZonesLoadedHandler as its handler. access$200 fetches the world list
 * through ApiRequests.getWorldList and packs it into a given message as numbered bundles.
 * access$000 finishes with RESULT_OK and the starting intent, and access$100 reloads with page
 * size -1.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.feed.MyZoneAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this activity as a choosing dialog of zones
 */
public class ZonesChoosingListActivity extends NbbBaseActivity {

	ZonesChoosingListActivity activity = null;
	ArrayList<HashMap<String, Object>> zones = new ArrayList<HashMap<String, Object>>();
	MyZoneAdapter zoneAdapter = null;
	ListView zoneListView = null;
	View footerView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.zone_choosing_list);
		((TextView) findViewById(R.id.title_bar)).setText(getText(R.string.title_in_zones_choosing));

		// set the footer view
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.listfooter, null, false);
		footerView.setOnClickListener(new RefreshZonesClickListener(ZonesChoosingListActivity.this));

		// set the adapter of zones
		zoneAdapter = new MyZoneAdapter(activity, zones);

		findViewById(R.id.back_button).setOnClickListener(new ReloadZonesClickListener(ZonesChoosingListActivity.this));

		zoneListView = (ListView) findViewById(R.id.zone_list);

		try {
			// The footer is added before setAdapter, because older ListView versions show header
			// and footer views only if they are added before the adapter.
			if (zoneListView.getFooterViewsCount() <= 0) {
				zoneListView.addFooterView(footerView);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		zoneListView.setAdapter(zoneAdapter);
		zoneAdapter.notifyDataSetChanged();
		zoneListView.invalidate();

		// on refresh clicked
		findViewById(R.id.refresh_button).setOnClickListener(new RequestZonesPageClickListener(ZonesChoosingListActivity.this));

		// load zones
		loadZones(10);
	}

	/**
	 * Hands the unchanged intent that started this activity back to the caller with RESULT_OK,
	 * then finishes.
	 */
	static void access$000(ZonesChoosingListActivity zonesActivity) {
		Intent intent = zonesActivity.getIntent();
		zonesActivity.activity.setResult(RESULT_OK, intent);
		zonesActivity.activity.finish();
	}

	// fetch those zones from server, then load the view of zone list
	public final void loadZones(int pageSize) {
		// pageSize goes to LoadZonesTask unchanged: onCreate asks for 10, and access$100 passes
		// -1.
		ProgressDialog dialog = new ProgressDialog(activity, R.style.LodingDialog);
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		dialog.setOnKeyListener(new CancelZonesLoadingKeyListener(ZonesChoosingListActivity.this, dialog));
		Handler handler = new ZonesLoadedHandler(ZonesChoosingListActivity.this, dialog);
		Runnable task = new LoadZonesTask(ZonesChoosingListActivity.this, handler, pageSize);
		new Thread(task).start();
	}

	static void access$100(ZonesChoosingListActivity zonesActivity) {
		zonesActivity.loadZones(-1);
	}

	// parse the zones returned by the server into the message
	static void access$200(ZonesChoosingListActivity zonesActivity, Message msg) {
		// A JSON array reply starts with "[". The literal "0" means no zones (what 2), and a null
		// or any other reply leaves msg.what as it was.
		String result = ApiRequests.getWorldList(zonesActivity.activity);
		if (result != null && result.startsWith("[")) {
			try {
				Bundle data = new Bundle();
				JSONArray zoneArray = new JSONArray(result);
				int count = zoneArray.length();
				// Zones are stored in array order under keys "0", "1", ..., so a three-element
				// array gives keys "0" to "2". Each of the five fields must be present, or
				// getString throws.
				for (int i = 0; i < count; i++) {
					new HashMap<String, Object>();
					JSONObject zoneJson = zoneArray.getJSONObject(i);
					Bundle zoneBundle = new Bundle();
					zoneBundle.putString("name", zoneJson.getString("name"));
					zoneBundle.putString("createTime", zoneJson.getString("createTime"));
					zoneBundle.putString("id", zoneJson.getString("id"));
					zoneBundle.putString("description", zoneJson.getString("description"));
					zoneBundle.putString("imageUrl", zoneJson.getString("imageUrl"));
					data.putBundle("" + i, zoneBundle);
				}
				// The data is attached before what is set to 1, and the return skips the later
				// branches.
				msg.setData(data);
				if (msg != null) {
					msg.what = 1;
				}
				return;
			} catch (Exception ex) {
				// Bad JSON or a missing field sets what to 0 with no data attached, since setData
				// runs only after the whole loop.
				if (msg != null) {
					msg.what = 0;
					ex.printStackTrace();
				}
			}
		} else if (result != null && result.equals("0")) {
			msg.what = 2;
		}
	}

}
