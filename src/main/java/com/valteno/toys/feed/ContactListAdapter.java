/*
 * Shows one row per contact conversation from a list of string-keyed maps. Each row holds a
 * display name, a shortened preview of the latest content, an unread/total counter, the latest
 * time, an avatar and optional badges. getView inflates a fresh row on every call, ignores the
 * recycled view, and stores a new ContactViewHolder as the row's tag. A tap on the avatar goes
 * through ContactAvatarClickListener, which reads this same items list by position, so the list
 * must match what is on screen.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.api.ServerHelper;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.singsong.R;
import com.valteno.toys.util.NameStyler;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactListAdapter extends BaseAdapter {
    /**
     * ContactAvatarClickListener reads this list directly. Each map needs nickName, content,
     * unread, total, latest, userIcon and userSex, because getView calls toString or parseInt on
     * them without null checks.
     */
    ArrayList<HashMap<String, Object>> items;
    Context context;
    private LayoutInflater inflater;

    public ContactListAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int pos) {
        return 0;
    }

    public final long getItemId(int pos) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = new ContactViewHolder(this);
        convertView = this.inflater.inflate(R.layout.message_contact_item, null);
        String nickName = this.items.get(position).get("nickName").toString();
        // toString would already have thrown on a null value, so only an empty nickName falls back
        // to userName.
        if (nickName != null && nickName.length() <= 0) {
            nickName = this.items.get(position).get("userName").toString();
        }
        String remarkName = (String) this.items.get(position).get("remarkName");
        // A remark name set by the user takes priority; a null or empty one falls back to the nick
        // name.
        if (remarkName == null || remarkName.equals("")) {
            remarkName = nickName;
        }
        String obj = this.items.get(position).get("content").toString();
        // Example: 15 characters of content keep the first 12 plus "...", which gives 15
        // characters in all. Content of 12 characters or fewer is shown unchanged.
        if (obj.length() > 12) {
            obj = new StringBuilder(String.valueOf(obj.substring(0, 12))).append("...").toString();
        }
        // nickName is reused for the counter text. For example, unread 3 and total 10 give "(3 /
        // 10)". The display name was already copied into remarkName.
        nickName = new StringBuilder("(").append(this.items.get(position).get("unread").toString()).append(" / ").append(this.items.get(position).get("total").toString()).append(")").toString();
        ((TextView) convertView.findViewById(R.id.message)).setText(nickName);
        ((TextView) convertView.findViewById(R.id.content)).setText(obj);
        TextView textView = (TextView) convertView.findViewById(R.id.userName);
        textView.setText(remarkName);
        textView.getPaint().setFakeBoldText(true);
        ((TextView) convertView.findViewById(R.id.created_time)).setText(this.items.get(position).get("latest").toString());
        // The holder is created anew for each row and only keeps the badge views found below.
        convertView.setTag(holder);
        ((ImageView) convertView.findViewById(R.id.message_profile_icon)).setOnClickListener(new ContactAvatarClickListener(this, position));
        if (Integer.parseInt(this.items.get(position).get("unread").toString()) > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(-1);
            alphaAnimation.setRepeatMode(2);
        }
        // userSex must parse as an integer. The helper is also told whether ServerHelper allows
        // avatar downloads in this context.
        AvatarHelper.loadAvatarOrPlaceholder(this.items.get(position).get("userIcon").toString(), Integer.parseInt(this.items.get(position).get("userSex").toString()), (ImageView) convertView.findViewById(R.id.message_profile_icon), ServerHelper.canDownloadAvatar(this.context), 1);
        holder.vipBadge = convertView.findViewById(R.id.vip_user);
        // A missing or unparsable vip value leaves i at 0, which hides the badge.
        int i = 0;
        if (this.items.get(position).get("vip") != null) {
            try {
                i = Integer.parseInt(this.items.get(position).get("vip").toString());
            } catch (Exception e) {
            }
        }
        // findViewById returns null when the layout lacks the view, and then the badge step is
        // skipped.
        if (holder.vipBadge != null) {
            // 100 shows the admin icon and 99 the vip icon; any other value hides the badge.
            if (100 == i) {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ((ImageView) holder.vipBadge).setImageResource(R.drawable.admin);
            } else if (99 == i) {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ((ImageView) holder.vipBadge).setImageResource(R.drawable.vip);
            } else {
                holder.vipBadge.setVisibility(View.GONE);
            }
        }
        holder.payBadge = convertView.findViewById(R.id.vip_user_pay);
        // i is reset so that the vip value cannot carry over into the paid check.
        i = 0;
        if (this.items.get(position).get("payed") != null) {
            try {
                i = Integer.parseInt(this.items.get(position).get("payed").toString());
            } catch (Exception e2) {
            }
        }
        if (holder.payBadge != null) {
            // Any positive payed value shows the paid badge and restyles the name text.
            if (i > 0) {
                holder.payBadge.setVisibility(View.VISIBLE);
                NameStyler.applyStyle(textView, this.context);
            } else {
                holder.payBadge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
