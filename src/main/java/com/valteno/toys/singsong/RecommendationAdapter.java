/*
 * Backs a list with one row per entry of RecommendationActivity.sampleTexts. For each position it
 * inflates a fresh song_item_rect_row without binding data or reusing convertView. getItem and
 * getItemId return null and 0 for every position.
 */
package com.valteno.toys.singsong;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class RecommendationAdapter extends BaseAdapter {
    RecommendationAdapter(RecommendationActivity activity) {
        this.activity = activity;
    }

    private View.OnClickListener itemClickListener = new DemoClickListener(RecommendationAdapter.this);

    @Override
    public int getCount() {
        return RecommendationActivity.sampleTexts.length;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because the parent is null, the inflater doesn't apply the row's XML layout params from
        // a parent.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item_rect_row, null);
        return convertView;
    }
    final RecommendationActivity activity;
}
