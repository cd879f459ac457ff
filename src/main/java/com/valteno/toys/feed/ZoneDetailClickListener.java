/*
 * Opens the zone detail screen for the tapped row. It passes the zone's id, name, description and
 * image URL as intent extras, read from the same item map that MyZoneAdapter shows.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.MyZoneDescActivity;

import java.util.HashMap;

final class ZoneDetailClickListener implements View.OnClickListener{
	final MyZoneAdapter adapter;
	private final int position;
	ZoneDetailClickListener(MyZoneAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public final void onClick(View v) {
		HashMap<String, Object> zone = adapter.items.get(position);
		// Same precondition as the row: "id" must parse as an integer, and "name" and
		// "description" must be present.
		int id = Integer.parseInt(zone.get("id")
				.toString());
		String name = zone.get("name").toString();
		String description = zone.get("description")
				.toString();
		// A missing imageUrl is sent as an empty string, so this extra is never null.
		String imageUrl = zone.get("imageUrl") == null ? "" : zone.get("imageUrl")
				.toString();

		Intent intent = new Intent(adapter.context,
				MyZoneDescActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.putExtra("description", description);
		intent.putExtra("imageUrl", imageUrl);
		adapter.context.startActivity(intent);
	}
}
