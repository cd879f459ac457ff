package com.valteno.toys.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one application row; badges are plain Views and may be null when missing from
 * the layout.
 */
public final class FollowerViewHolder
{

    public TextView charmText;
    public TextView usernameText;
    public TextView nicknameText;
    public TextView statusText;
    public TextView levelText;
    final FollowerAdapter3 outer;
    public ImageView avatarImage;
    public View vipBadge;
    public View payBadge;
    public TextView fortuneText;

    public FollowerViewHolder(FollowerAdapter3 followeradapter3)
    {
        super();
        outer = followeradapter3;
    }
}
