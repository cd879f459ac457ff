/*
 * Plain holder of one rank row's views and values, with public fields and an empty constructor.
 * Score and id fields start at 0 and views at null until set.
 */
package com.valteno.toys.feed;

import android.widget.ImageView;
import android.widget.TextView;

public final class RankRow
{

    public TextView charmView;
    public int charmScore;
    public TextView fortuneView;
    public int fortuneScore;
    public TextView introView;
    public TextView nameView;
    public TextView nicknameView;
    public ImageView avatarView;
    public TextView followName;
    public TextView descText;
    public TextView descTime;
    public ImageView groupIcon;
    public TextView groupName;
    public TextView worldName;
    public int groupId;
    public int followUserId;

    public RankRow()
    {
    }
}
