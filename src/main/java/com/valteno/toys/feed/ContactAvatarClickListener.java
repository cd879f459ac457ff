/*
 * Opens the profile screen of the contact whose avatar was tapped. The listener keeps the adapter
 * and the row position it was made for, and on each click reads that row's userId from the
 * adapter's shared list.
 */
package com.valteno.toys.feed;

import android.content.Intent;
import android.view.View;

import com.valteno.toys.singsong.UserProfileActivity;

import java.util.HashMap;

final class ContactAvatarClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final int position;

    ContactAvatarClickListener(ContactListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    public final void onClick(View v) {
        // A missing userId key throws NullPointerException, and a value that is not an integer
        // string throws NumberFormatException.
        int userId = Integer.parseInt(((HashMap) this.adapter.items.get(this.position)).get("userId").toString());
        Intent intent = new Intent(this.adapter.context, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        this.adapter.context.startActivity(intent);
    }
}
