package com.valteno.toys.feed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one followed user's photo row; the tag of that row.
 */
public final class FollowPicsViewHolder
{

    public TextView followName;
    public TextView descText;
    public TextView descTime;
    public ImageView uploadImage1;
    public ImageView uploadImage2;
    public ImageView uploadImage3;
    public ImageView uploadImage4;
    public int userId;
    public String nickName;
    final JokeListAdapter owner;

    /**
     * Only the adapter is set here; every view and id field starts null or 0 until the caller
     * fills it.
     */
    public FollowPicsViewHolder(JokeListAdapter jokelistadapter)
    {
        owner = jokelistadapter;
    }
}
