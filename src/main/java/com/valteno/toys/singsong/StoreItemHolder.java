/*
 * Caches a store tile's name, number and icon views so that adapters can reuse them.
 */
package com.valteno.toys.singsong;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreItemHolder {

	public TextView nameView;
	public TextView numView;
	public ImageView iconView;

}
