/*
 * Holds the views of one CommentAdapter row so they are looked up once per inflated view. outer
 * keeps the adapter that created it, and any view a layout lacks stays null.
 */
package com.valteno.toys.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{

    public TextView countText;
    public TextView descText;
    public View leftArea;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView timeText;
    public View bottomArea;
    final CommentAdapter outer;
    public View rightArea;
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public View actionArea;
    public ImageView badgeImage;

    public ItemViewHolder(CommentAdapter commentadapter)
    {
        super();
        outer = commentadapter;
    }
}
