/*
 * Lists the zones a user can belong to, one row per item map. The zone dialogs and tasks reach
 * back through its context and items. Each row shows the zone's name, description and image,
 * offers a change button unless the zone is the user's stored world, and opens the zone detail
 * screen on tap.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyZoneAdapter extends BaseAdapter {

	AudioManager audioManager = null;
	MediaPlayer mediaPlayer = null;
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();


	/**
	 * Created with the adapter, so its toasts run on the thread that built the adapter.
	 */
	HeartPostResultHandler handler = new HeartPostResultHandler(this);

	private String pendingName = null;

	private LayoutInflater inflater;
	ArrayList<HashMap<String, Object>> items;
	Context context;

	public MyZoneAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return 0;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row rather than reusing convertView, so each row gets its
		// own listeners bound to its own position.
		convertView = inflater.inflate(R.layout.myzone_item, null);
		MyZoneViewHolder viewHolder = new MyZoneViewHolder(this);
		viewHolder.image = (ImageView) convertView.findViewById(R.id.zone_image);
		viewHolder.title = (TextView) convertView.findViewById(R.id.title_in_myzone_desc);
		viewHolder.description = (TextView) convertView.findViewById(R.id.desc_in_myzone_desc);
		viewHolder.description = (TextView) convertView.findViewById(R.id.desc_in_myzone_desc);

		viewHolder.changeButton = (Button) convertView.findViewById(R.id.change_to_another_zone);

		// Each item needs "id" as an integer string and non-null "name" and "description", or
		// these lines throw.
		int worldId = Integer.parseInt(items.get(position).get("id").toString());
		String name = items.get(position).get("name").toString();
		String description = items.get(position).get("description").toString();
		viewHolder.title.setText(name);
		viewHolder.description.setText(description);

		items.get(position).get("id").toString();

		SharedPreferences prefs = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
		// Holds -1 when no world is stored.
		int myWorld = prefs.getInt("worldId", -1);

		// Shown unless a positive stored world equals this row. With myWorld -1 every row shows
		// it; with myWorld 3, row 3 hides it and row 5 shows it.
		if (!(myWorld > 0) || (myWorld != worldId)) {
			viewHolder.changeButton.setVisibility(View.VISIBLE);
			// The world id, not the list position, goes in the listener's position slot.
			viewHolder.changeButton.setOnClickListener(new ShowWorldDialogListener(this, name, worldId));
		} else {
			viewHolder.changeButton.setVisibility(View.GONE);
		}

		ImageView image = (ImageView) convertView.findViewById(R.id.zone_image);
		// A missing imageUrl becomes an empty string before loading.
		String imageUrl = items.get(position).get("imageUrl") == null ? "" : items.get(position).get("imageUrl").toString();
		AvatarHelper.loadAvatarAsync(imageUrl, image, 2);

		convertView.setTag(viewHolder);
		convertView.setOnClickListener(new ZoneDetailClickListener(this, position));
		return convertView;
	}

}
