/*
 * Supplies tiles for an AdapterView from the static StoreView.storeItems list. Each tile shows the
 * item's image, name and price, and views are reused through a StoreItemHolder kept in each view's
 * tag.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;

// 适配器
final class StoreItemAdapter2 extends BaseAdapter {
	private Context context;

	public StoreItemAdapter2(Context c) {
		context = c;
	}

	/**
	 * The count is read live from the shared list, so the adapter must be notified whenever that
	 * list changes.
	 */
	public final int getCount() {
		return StoreView.storeItems.size();
	}

	// 获取某一位置的数据
	public final Object getItem(int position) {
		// Returns null for every position, so callers read item data from StoreView.storeItems
		// directly.
		return null;
	}

	// 获取唯一标识
	public final long getItemId(int position) {
		return 0;
	}

	// 创建View方法
	public final View getView(int position, View convertView, ViewGroup parent) {
		final StoreItemHolder holder;

		// A row is inflated only when no recycled view is offered. The cached holder then saves
		// the findViewById lookups on later reuse.
		if (convertView == null) {
			// 通过LayoutInflater将xml中定义的视图实例化到一个View中
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dashboard_icon, null);

			holder = new StoreItemHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			holder.numView = (TextView) convertView
					.findViewById(R.id.num);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.dashboard_icon_img);

			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (StoreItemHolder) convertView
					.getTag();
		}

		// The image loads asynchronously into the holder's icon view, which may belong to a
		// recycled row.
		PhotoHelper.loadPhotoAsync(StoreView.storeItems.get(position).imageUrl, holder.iconView, true, 2);

		// 设置文字
		holder.nameView.setText(StoreView.storeItems.get(position).name);
		holder.numView.setText(StoreView.storeItems.get(position).price);

		return convertView;
	}

}
