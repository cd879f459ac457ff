/*
 * Feeds a grid of photos from item maps, loading each image asynchronously from the item's
 * "fileUrl". Whether the loader may download is decided for each cell by
 * ServerHelper.canDownloadAvatar for the adapter's context.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> items;
	private Context context;

	public PhotoGridAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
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
		PhotoViewHolder viewHolder = new PhotoViewHolder(this);
		// convertView is ignored and a new cell is inflated each time, so no state carries over
		// from a recycled cell.
		convertView = inflater.inflate(R.layout.photo_item, null);

		viewHolder.image = (ImageView) convertView.findViewById(R.id.ItemImage);

		// A missing fileUrl becomes an empty string and is handed to the loader as is.
		String imageUrl = items.get(position).get("fileUrl") == null ? "" : items.get(position).get("fileUrl").toString();
		String createTime = items.get(position).get("createTime") == null ? "" : items.get(position).get("createTime").toString();

		PhotoHelper.loadPhotoAsync(imageUrl, viewHolder.image, ServerHelper.canDownloadAvatar(context), 1);

		convertView.setTag(viewHolder);
		return convertView;
	}

}
