/*
 * Holds the four views of one dashboard cell so reused cells skip findViewById.
 */
package com.valteno.toys.singsong;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
	public ImageView icon;
	public TextView num;
	public TextView name;
	public TextView unit;
}
