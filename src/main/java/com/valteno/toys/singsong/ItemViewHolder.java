/*
 * Holds the three views of one grid cell so that a recycled cell skips findViewById.
 */
package com.valteno.toys.singsong;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    public ImageView icon;
    public TextView numView;
    public TextView nameView;
}
