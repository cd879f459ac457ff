/*
 * Keeps the message text view of one chat row built by MessageListAdapter.
 */
package com.valteno.toys.feed;

import android.widget.TextView;

public final class MessageViewHolder {
    public TextView content;
    final MessageListAdapter adapter;

    public MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
