/*
 * Forwards a profile tap on a JokeListAdapter row to the adapter's playClickCallback, passing the
 * row position and the tapped view.
 */
package com.valteno.toys.feed;

import android.view.View;

final class ProfileClickListener2 implements View.OnClickListener
{
    final JokeListAdapter owner;
    private final int position;

    ProfileClickListener2(JokeListAdapter jokelistadapter, int i)
    {
        owner = jokelistadapter;
        position = i;
    }

    public final void onClick(View v)
    {
        owner.playClickCallback.onProfileClick(position, v);
    }
}
