package com.valteno.toys.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one user row (history, follower or application list); badges are plain Views and may be null when missing from
 * the layout.
 */
public final class FollowerViewHolder
{

    public TextView charmText;
    public TextView usernameText;
    public TextView nicknameText;
    public TextView statusText;
    public TextView levelText;
    final android.widget.BaseAdapter outer;
    public ImageView avatarImage;
    public View vipBadge;
    public View payBadge;
    public TextView fortuneText;
    public TextView introText;
    public TextView followStateText;
    public TextView charmTitleText;
    public TextView fortuneTitleText;
    public ImageView checkinTopImage;
    public ImageView checkinOrderImage;
    public View checkinTopLayout;
    public View followArea;
    public View unfollowArea;

    public FollowerViewHolder(android.widget.BaseAdapter followeradapter3)
    {
        super();
        outer = followeradapter3;
    }
}
