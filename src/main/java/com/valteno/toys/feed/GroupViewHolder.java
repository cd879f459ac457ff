/*
 * Pairs a group row's views with the GroupInfo data that GroupListAdapter copies in, so one tag
 * object carries both.
 */
package com.valteno.toys.feed;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder extends GroupInfo
{

    public TextView scoreText;
    public TextView nameText;
    public TextView memberCountText;
    public TextView levelText;
    public ImageView iconImage;
    public TextView adminText;
    public TextView descText;

    public GroupViewHolder()
    {
    }
}
