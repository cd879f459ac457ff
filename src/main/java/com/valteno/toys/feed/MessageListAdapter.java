/*
 * Shows a conversation as chat rows from a list of string-keyed maps, each with the message text,
 * creation time and sender avatar. getView inflates a new row on every call and decides whether
 * the signed-in user sent the message. It then shows only the avatar on that side and aligns the
 * text area to match. A missing content, icon, time or sex value falls back to a default instead
 * of failing.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageListAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private Context context;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return 0;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int position, View v, ViewGroup parent) {
        MessageViewHolder holder = new MessageViewHolder(this);
        String content = "";
        v = this.inflater.inflate(R.layout.message_item, null);
        // Any failure here, such as a missing content key, leaves the text empty.
        try {
            content = this.items.get(position).get("content").toString();
        } catch (Exception e) {
        }
        holder.content = (TextView) v.findViewById(R.id.message);
        holder.content.setText(content);
        // bool is 1 for a message the signed-in user sent and 0 otherwise.
        int bool = 0;
        try {
            Object sender = this.items.get(position).get("sender");
            // Compares against the signed-in user's id (a String from the server, an Integer when
            // just sent); any failure here treats the message as received.
            if (sender != null && String.valueOf(sender).equals(String.valueOf(SingSongMainActivity.activity.getUserId()))) {
                bool = 1;
            }
        } catch (Exception e2) {
        }
        LinearLayout msgArea = (LinearLayout) v.findViewById(R.id.msgArea);
        ImageView profile;
        if (bool != 0) {
            v.findViewById(R.id.got_message_profile_icon).setVisibility(View.GONE);
            profile = (ImageView) v.findViewById(R.id.sent_message_profile_icon);
            // Gravity 5 is Gravity.RIGHT and 3 is Gravity.LEFT, so the user's own messages sit on
            // the right and received ones on the left.
            msgArea.setGravity(5);
        } else {
            v.findViewById(R.id.sent_message_profile_icon).setVisibility(View.GONE);
            profile = (ImageView) v.findViewById(R.id.got_message_profile_icon);
            msgArea.setGravity(3);
        }
        // A missing senderIcon or createTime becomes the empty string.
        String senderIcon = this.items.get(position).get("senderIcon") != null ? this.items.get(position).get("senderIcon").toString() : "";
        String isoDate = this.items.get(position).get("createTime") != null ? this.items.get(position).get("createTime").toString() : "";
        ((TextView) v.findViewById(R.id.created_time)).setText(isoDate);
        // A missing userSex defaults to "1", but a non-numeric value still throws from parseInt.
        AvatarHelper.loadAvatarOrPlaceholder(senderIcon, Integer.parseInt(this.items.get(position).get("userSex") != null ? this.items.get(position).get("userSex").toString() : "1"), profile, ServerHelper.canDownloadAvatar(this.context), 1);
        v.setTag(holder);
        return v;
    }
}
