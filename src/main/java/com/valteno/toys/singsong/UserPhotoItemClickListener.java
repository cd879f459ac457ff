/*
 * Item click handler on the profile screen that opens PhotoItemView, passing the url at the
 * clicked position as the "url" extra.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class UserPhotoItemClickListener implements AdapterView.OnItemClickListener {

    UserPhotoItemClickListener(UserProfileActivity a, String urls[]) {
        this.activity = a;
        this.urls = urls;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // pos indexes urls directly, so the array must match the adapter's items one for one.
        String url = urls[pos];
        Intent intent = new Intent(activity.activity, PhotoItemView.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
    private final String[] urls;
    final UserProfileActivity activity;
}
