/*
 * Holds the badge views that ContactListAdapter.getView finds for one row and stores as that row's
 * tag.
 */
package com.valteno.toys.feed;

import android.view.View;

public final class ContactViewHolder {
    public View payBadge;
    final ContactListAdapter adapter;
    public View vipBadge;

    public ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
