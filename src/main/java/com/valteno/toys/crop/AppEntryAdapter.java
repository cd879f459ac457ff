/*
 * Shows a list of AppEntry items in a dialog; each row comes from the crop_selector layout and
 * shows the entry's icon and label.
 */
package com.valteno.toys.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.singsong.R;

import java.util.ArrayList;

public final class AppEntryAdapter extends ArrayAdapter<AppEntry> {

	private ArrayList<AppEntry> items;
	private LayoutInflater inflater;

	public AppEntryAdapter(Context context, ArrayList<AppEntry> items) {
		super(context, R.layout.crop_selector, items);
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused when the list passes one in, so new rows are inflated only when
		// none is available.
		if (convertView == null) {
			view = inflater.inflate(R.layout.crop_selector, null);
		} else {
			view = convertView;
		}
		AppEntry item = items.get(position);
		if (item != null) {
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			iv_icon.setImageDrawable(item.icon);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name.setText(item.label);
		} else {
			view = null;
		}

		return view;
	}
}
