/*
 * Grid adapter over the static StoreMoreView.storeItems list. The count is that list's size, and
 * each cell shows one item's image, name and price. A cell is inflated once and then recycled,
 * with an ItemViewHolder kept in its tag so a reused cell skips the view lookups. Each call reads
 * the item's fields again by position.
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

final class StoreItemAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give no per-item data (null and 0), so callers read storeItems
        // directly by position.
        return null;
    }

    private Context context;

    public StoreItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return StoreMoreView.storeItems.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the inflater does not apply layout parameters from the
            // layout's root.
            convertView = vi.inflate(R.layout.dashboard_icon, null);
            holder = new ItemViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            holder.numView = (TextView) convertView
                    .findViewById(R.id.num);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.dashboard_icon_img);

            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so only the three values below change.
            holder = (ItemViewHolder) convertView.getTag();
        }

        PhotoHelper.loadPhotoAsync(StoreMoreView.storeItems.get(position).imageUrl, holder.icon, true, 2);
        holder.nameView.setText(StoreMoreView.storeItems.get(position).name);
        holder.numView.setText(StoreMoreView.storeItems.get(position).price);

        return convertView;
    }
}
